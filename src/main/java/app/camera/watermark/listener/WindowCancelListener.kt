/*
 * Closes the watermark selection window on any click, ignoring which view was clicked.
 */
package app.camera.watermark.listener

import android.view.View

import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkSelectWindow

class WindowCancelListener(private val window: WatermarkSelectWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        window.dismiss()
    }
}
