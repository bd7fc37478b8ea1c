/*
 * Logs a video-capture step error for the lost recording permission, then shows the record-audio
 * rationale dialog. Tracking comes first, so it is recorded even if requireActivity throws.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission13(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        TrackerP.trackStepError(
            "camera_video_failure",
            "videoPermission",
            "",
            "recordPermissionLost"
        )
        PermissionsUtil.showRationaleDialog(
            fragment.requireActivity(),
            "android.permission.RECORD_AUDIO"
        )
    }
}
