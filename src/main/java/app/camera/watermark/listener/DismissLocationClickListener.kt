/*
 * Click handler that dismisses the location refresh window and does nothing else, not even
 * tracking.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.RefreshLocationWindow

/**
 * 关闭刷新定位窗口
 */
class DismissLocationClickListener(private val window: RefreshLocationWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        window.dismiss()
    }
}
