/*
 * Click handler for the custom-content edit window that records a cancel tracking event and
 * dismisses the window without saving anything.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.EditCustomWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 编辑自定义水印点击取消
 */
class CancelCustomContentClickListener(private val window: EditCustomWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("watermark_cancelcustomcontent_click")
        window.dismiss()
    }
}
