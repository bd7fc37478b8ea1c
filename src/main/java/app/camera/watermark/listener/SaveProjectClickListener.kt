/*
 * Click handler that records a save-project tracking event and dismisses the project chooser
 * window; it writes no selection itself.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.ChooseProjectWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

/**
 * 保存项目
 */
class SaveProjectClickListener(private val window: ChooseProjectWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("watermark_saveproject_click")
        window.dismiss()
    }
}
