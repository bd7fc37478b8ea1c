/*
 * Runnable that closes the operation tips dialog when run.
 */
package app.album.dialog.listener

import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TipsDialog

/**
 * 操作提示弹窗关闭任务
 *
 */
class TipsDismissTask(private val dialog: TipsDialog) : Runnable {

    override fun run() {
        TipsDialog.DEFAULT_STYLE
        dialog.dismiss()
    }

}
