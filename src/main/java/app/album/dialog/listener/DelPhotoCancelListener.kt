/*
 * Closes the delete confirmation dialog when its cancel button is clicked, without running the
 * confirm callback.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.DelPhotoDialog

/**
 * 删除确认弹窗取消按钮点击监听
 *
 */
class DelPhotoCancelListener(private val dialog: DelPhotoDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        DelPhotoDialog.DEFAULT_ARG
        dialog.dismiss()
    }

}
