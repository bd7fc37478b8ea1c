/*
 * Click handler that shows a fixed success toast, records a save-watermark tracking event and then
 * dismisses the watermark edit window.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.WatermarkEditWindow
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 保存水印状态
 */
class SaveWatermarkClickListener(private val window: WatermarkEditWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        ShowToast.show("设置成功")
        TrackerP.trackCustomPairs("camera_savewatermark_click")
        window.dismiss()
    }
}
