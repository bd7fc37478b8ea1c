/*
 * Runnable that closes the edit dialog; allowing state loss means no exception is thrown after the
 * host state is saved.
 */
package app.album.dialog.listener

import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog

/**
 * 关闭标注弹窗任务
 *
 */
class EditDismissLaterTask(private val dialog: EditDialog) : Runnable {

    override fun run() {
        EditDialog.DEFAULT_INT
        dialog.dismissAllowingStateLoss()
    }

}
