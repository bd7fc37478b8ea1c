/*
 * Dismisses the watermark selection window when clicked, whatever view triggered it.
 */
package app.camera.watermark.listener

import android.view.View

import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkSelectWindow

class WindowDismissListener(private val window: WatermarkSelectWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        window.dismiss()
    }
}
