/*
 * Handles a refused camera permission. It records the refusal, shows a toast that photos cannot be
 * taken and logs a photo-capture step error. Unlike the record-audio refusal, it does not open the
 * camera.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission5(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.trackPermission(
            "android.permission.CAMERA"
        )
        ShowToast.instance.showToast("相机权限缺失，无法进行照片拍摄")
        TrackerP.trackStepError(
            "camera_takephoto_failure",
            "cameraPermission",
            "",
            "DeniedCameraPermission"
        )
    }
}
