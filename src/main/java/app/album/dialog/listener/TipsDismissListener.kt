/*
 * Closes the operation tips dialog when its exit button is clicked.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TipsDialog

/**
 * 操作提示弹窗退出按钮点击监听
 *
 */
class TipsDismissListener(private val dialog: TipsDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        TipsDialog.DEFAULT_STYLE
        dialog.dismiss()
    }

}
