/*
 * Handles camera mode index changes: index 0 (photo) and index 1 (video) each log, check a bit
 * mask on the view model's mode value, and if it matches, record a mode click and launch the
 * matching permission requester. Null or other indexes only log, and every emission ends by
 * re-rendering the bottom view.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.service.permission.PermissionsRequester
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

class CameraModeObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val num = any as Int?
        var s = "currentIndex $num"
        var requester = null as PermissionsRequester?
        MPLogger.debug("===CameraFragment", s)
        if (num != null && num.toInt() == 0) {
            // Casts to a non-null Int, so a null mode value throws here.
            val value = fragment.cameraViewModel.modeLive.value as Int
            var hasTrackPermission = 536870912
            // Proceeds only when every bit of the mask is set in the mode value; otherwise nothing
            // is tracked or requested.
            if ((value and hasTrackPermission) == hasTrackPermission) {
                TrackerP.trackCustomPairs(
                    "camera_mode_click",
                    Pair<String, String>("mode", "photo")
                )
                requester = fragment.cameraRequester
                requester.launch()
            }
        } else if (num != null && num.toInt() == 1) {
            var value2 = fragment.cameraViewModel.modeLive.value
            var hasTrack = 1073741824
            // Same test as the photo branch, but with the video mask and the record-audio
            // requester.
            if ((value2 as Int and hasTrack) == hasTrack) {
                TrackerP.trackCustomPairs(
                    "camera_mode_click",
                    kotlin.Pair<String, String>("mode", "video")
                )
                requester = fragment.recordAudioRequester
                requester.launch()
            }
        }
        fragment.cameraBottomViewModel.renderBottomView(fragment.constraintLayout)

    }
}
