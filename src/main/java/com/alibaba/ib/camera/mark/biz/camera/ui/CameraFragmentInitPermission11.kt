/*
 * Handles a refused record-audio permission. It records the refusal, logs a video-capture step
 * error and shows a toast saying video cannot be shot without the recording permission.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.util.permission.PermissionsUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission11(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        PermissionsUtil.trackPermission(
            "android.permission.RECORD_AUDIO"
        )
        // The camera is still opened after audio is refused, so the preview comes up without video
        // recording.
        fragment.openCamera()
        TrackerP.trackStepError(
            "camera_video_failure",
            "videoPermission",
            "",
            "deniedRecordPermission"
        )
        ShowToast.instance.showToast("录音权限缺失，无法进行视频拍摄")
    }
}
