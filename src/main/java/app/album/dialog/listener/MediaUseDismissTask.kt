/*
 * Runnable that dismisses the media use dialog when run.
 */
package app.album.dialog.listener

import com.alibaba.ib.camera.mark.biz.album.ui.dialog.MediaUseDialog

/**
 * 媒体使用弹窗关闭任务
 *
 */
class MediaUseDismissTask(private val dialog: MediaUseDialog) : Runnable {

    override fun run() {
        MediaUseDialog.DEFAULT_STYLE
        dialog.dismiss()
    }

}
