/*
 * Same redraw as WatermarkObserver, fired by a different string source: the current location mode,
 * context, content layout and team permission drive the update.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class WatermarkTextObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val char = any as String?
        val value = fragment.cameraTopViewModel.locationMode.value ?: return
        var watermarkViewModel = fragment.watermarkViewModel
        var context = fragment.requireContext()
        var contentLayout = fragment.contentLayout
        var hasTeamPermission = fragment.cameraTopViewModel.hasTeamPermission()
        watermarkViewModel.updateWatermark(context, contentLayout, hasTeamPermission, value, null)
    }
}
