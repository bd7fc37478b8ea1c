/*
 * Invoking this callback does nothing; it holds the fragment without using it.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission18(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {}
}
