/*
 * Click handler that only dismisses the location refresh window, with no tracking event.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.RefreshLocationWindow

/**
 * 关闭弹框
 */
class CloseLocationClickListener(private val window: RefreshLocationWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        window.dismiss()
    }
}
