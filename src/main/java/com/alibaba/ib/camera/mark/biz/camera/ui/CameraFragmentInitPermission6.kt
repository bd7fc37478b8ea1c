/*
 * Shows the camera rationale dialog, then logs a photo-capture step error marking that permission
 * was asked for. If the fragment is detached, requireActivity throws before the tracking runs.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission6(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.showRationaleDialog(
            fragment.requireActivity(),
            "android.permission.CAMERA"
        )
        TrackerP.trackStepError(
            "camera_takephoto_failure",
            "cameraPermission",
            "",
            "askCameraPermission"
        )
    }
}
