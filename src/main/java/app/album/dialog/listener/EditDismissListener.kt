/*
 * Closes the edit dialog on click, using dismissAllowingStateLoss so it still works after the host
 * has saved its state.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog

/**
 * 关闭标注弹窗点击监听
 *
 */
class EditDismissListener(private val dialog: EditDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditDialog.DEFAULT_INT
        dialog.dismissAllowingStateLoss()
    }

}
