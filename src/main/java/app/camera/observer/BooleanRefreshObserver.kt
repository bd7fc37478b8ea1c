/*
 * Re-renders the camera fragment's bottom view into its constraint layout on every emission,
 * whatever value arrives.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

class BooleanRefreshObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        var refresh = any as Boolean?
        fragment.cameraBottomViewModel.renderBottomView(fragment.constraintLayout)
    }
}
