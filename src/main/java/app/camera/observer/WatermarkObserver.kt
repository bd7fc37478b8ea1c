/*
 * Redraws the watermark when the observed string changes, using the top view model's location
 * mode; the string itself is not read.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class WatermarkObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val str = any as String?
        val value = fragment.cameraTopViewModel.locationMode.value ?: return
        var watermarkViewModel = fragment.watermarkViewModel
        var context = fragment.requireContext()
        var contentLayout = fragment.contentLayout
        var hasTeamPermission = fragment.cameraTopViewModel.hasTeamPermission()
        watermarkViewModel.updateWatermark(context, contentLayout, hasTeamPermission, value, null)
    }
}
