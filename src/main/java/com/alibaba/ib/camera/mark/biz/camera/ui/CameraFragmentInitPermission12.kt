/*
 * Records the record-audio grant, then reinitialises the camera with the fragment's context. The
 * third argument is true only when the current selector is the default back camera, so a front
 * selector passes false.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.camera.core.CameraSelector
import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission12(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.trackPermission(
            "android.permission.RECORD_AUDIO",
            true
        )
        // Reinitialises the camera, comparing the selector with CameraSelector.DEFAULT_BACK_CAMERA.
        // openCamera runs only from the init callback.
        fragment.cameraViewModel.initCamera(
            fragment.requireContext(),
            false,
            fragment.cameraViewModel.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
        ) { fragment.openCamera() }
    }
}
