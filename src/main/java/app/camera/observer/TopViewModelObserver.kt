/*
 * Passes each emitted integer to the top view model as the watermark visibility; a null emission
 * throws at the cast.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class TopViewModelObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val watermarkVisibility = any as Int
        fragment.cameraTopViewModel.updateWatermarkVisibility(watermarkVisibility)
    }
}
