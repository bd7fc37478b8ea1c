/*
 * Flips the window view model's enabled flag on click. No view model or an unset flag means
 * nothing happens.
 */
package app.camera.watermark.listener

import android.view.View

import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkSelectWindow

class WatermarkToggleListener(private val window: WatermarkSelectWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentVal = window.viewModel?.enabled?.value
        if (currentVal != null) {
            // postValue applies asynchronously, so rapid clicks can read the same old value.
            window.viewModel?.enabled?.postValue(!currentVal)
        }
    }
}
