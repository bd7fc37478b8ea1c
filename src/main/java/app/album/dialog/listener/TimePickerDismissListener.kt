/*
 * Closes the time picker dialog on click without reporting any selected time.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TimePickerDialog

/**
 * 时间弹窗退出按钮点击监听
 *
 */
class TimePickerDismissListener(private val dialog: TimePickerDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        TimePickerDialog.DEFAULT_STYLE
        dialog.dismiss()
    }

}
