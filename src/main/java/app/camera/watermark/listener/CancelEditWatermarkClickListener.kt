/*
 * Click handler that records a cancel tracking event and dismisses the watermark edit window; no
 * watermark state is changed here.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkEditWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 取消编辑水印
 */
class CancelEditWatermarkClickListener(private val window: WatermarkEditWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("camera_canceleditwatermark_click")
        window.dismiss()
    }
}
