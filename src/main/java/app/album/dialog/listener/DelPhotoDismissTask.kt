/*
 * Runnable form of dismissing the delete confirmation dialog, usable wherever a Runnable is
 * expected.
 */
package app.album.dialog.listener

import com.alibaba.ib.camera.mark.biz.album.ui.dialog.DelPhotoDialog

/**
 * 删除确认弹窗关闭任务
 *
 */
class DelPhotoDismissTask(private val dialog: DelPhotoDialog) : Runnable {

    override fun run() {
        DelPhotoDialog.DEFAULT_ARG
        dialog.dismiss()
    }

}
