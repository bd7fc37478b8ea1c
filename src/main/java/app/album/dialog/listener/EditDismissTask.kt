/*
 * Runnable that closes the edit dialog, tolerating a host whose instance state is already saved.
 */
package app.album.dialog.listener

import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog

/**
 * 关闭标注弹窗任务
 *
 */
class EditDismissTask(private val dialog: EditDialog) : Runnable {

    override fun run() {
        EditDialog.DEFAULT_INT
        dialog.dismissAllowingStateLoss()
    }

}
