/*
 * Opens the camera on the fragment and does no tracking or checks of its own.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission4(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
//相机权限已获取，则开启相机预览
        fragment.openCamera()
    }
}
