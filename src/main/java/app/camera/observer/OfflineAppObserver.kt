/*
 * On every offline app emission, null included, reloads the watermark projects and then
 * reinitializes the bottom view model's current template, in that order.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel

class OfflineAppObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val model = any as OfflineAppModel?
        var watermarkViewModel = fragment.watermarkViewModel
        val appId = model?.id.toString()
        watermarkViewModel.loadProjects()
        fragment.cameraBottomViewModel.initCurrentTemplate()
    }
}
