/*
 * Click handler that records a custom-content tracking event first and then invokes the edit
 * window's cancel callback, if one is set.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkEditWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 自定义内容点击
 */
class WatermarkCustomContentTrackListener(private val window: WatermarkEditWindow) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("watermark_customcontent_click")
        window.onCancel?.invoke()
    }
}
