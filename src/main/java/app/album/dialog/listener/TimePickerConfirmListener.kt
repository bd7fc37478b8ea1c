/*
 * Confirm button handler for the time picker dialog: passes the picker's selected time in
 * milliseconds to the dialog, then dismisses it.
 */
package app.album.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TimePickerDialog
import com.loper7.date_time_picker.DateTimePicker

/**
 * 时间弹窗确定按钮点击监听
 *
 */
class TimePickerConfirmListener(
    private val dialog: TimePickerDialog,
    private val picker: DateTimePicker
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        TimePickerDialog.DEFAULT_STYLE
        // The time is read and delivered before the dismiss call.
        dialog.confirmClick(picker.getMillisecond())
        dialog.dismiss()
    }

}
