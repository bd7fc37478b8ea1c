package com.alibaba.ib.camera.mark.biz.camera.ui

import kotlin.jvm.functions.Function0

/**
 * Delegates entirely to fragment.requestCapturePermission, which captures once permitted.
 */
class CameraFragmentInitPermission16(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requestCapturePermission()
    }
}
