/*
 * Stores each emitted watermark list, which may be null, on the fragment's bottom view model as
 * its watermarkModels, with no further handling.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel

class FilterListObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(filterList: Any?) {
        val frag = fragment
        val list = filterList as List<WatermarkFTLModel>?
        frag.cameraBottomViewModel.let { it.watermarkModels = list }
    }
}
