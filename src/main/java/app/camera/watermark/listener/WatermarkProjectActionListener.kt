/*
 * Click handler that invokes the edit window's dismiss callback, if one is set, and then records a
 * project tracking event.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkEditWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 项目列表
 */
class WatermarkProjectActionListener(private val window: WatermarkEditWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        window.onDismiss?.invoke()
        TrackerP.trackCustomPairs("watermark_project_click")
    }
}
