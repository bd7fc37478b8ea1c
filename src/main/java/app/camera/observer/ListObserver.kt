/*
 * Stores each emitted list, null included, as the bottom view model's industry models, with no
 * re-rendering.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class ListObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val list = any as List<Nothing>?
        fragment.cameraBottomViewModel.industryModels = list
    }
}
