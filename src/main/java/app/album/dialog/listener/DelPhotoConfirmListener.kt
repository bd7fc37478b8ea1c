/*
 * Handles the delete confirmation button: the dialog is dismissed first, then the confirm callback
 * runs.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.DelPhotoDialog

/**
 * 删除确认弹窗确定按钮点击监听
 *
 */
class DelPhotoConfirmListener(private val dialog: DelPhotoDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        DelPhotoDialog.DEFAULT_ARG
        dialog.dismiss()
        // Still runs after the dismiss call above.
        dialog.confirmCallback.invoke()
    }

}
