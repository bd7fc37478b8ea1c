/*
 * Click handler for the project chooser window that records a cancel tracking event and then
 * dismisses the window.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.ChooseProjectWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 选项页点击取消
 */
class CancelProjectClickListener(private val window: ChooseProjectWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("watermark_cancelproject_click")
        window.dismiss()
    }
}
