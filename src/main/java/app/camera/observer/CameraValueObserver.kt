/*
 * Applies an emitted zoom index: stores it, enables the grid for index 0 only, and redraws the
 * watermark with that index.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class CameraValueObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val index = any as Int
        var cameraViewModel = fragment.cameraViewModel
        // Example: index 0 sets grid enabled to true, while index 2 sets it to false.
        cameraViewModel.gridEnabled.value = index ==0
        cameraViewModel.zoomIndex = index
        var context = fragment.context
        // When the fragment is detached, the watermark update is skipped, but the grid and zoom
        // changes above still apply.
        if (context!=null){
            var watermarkViewModel = fragment.watermarkViewModel
            var contentLayout = fragment.contentLayout
            var hasTeamPermission = fragment.cameraTopViewModel.hasTeamPermission()
            watermarkViewModel.updateWatermark(context,contentLayout,hasTeamPermission,index,null)
        }
    }
}
