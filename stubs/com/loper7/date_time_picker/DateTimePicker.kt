// Stand-in for loper7's DateTimePicker (com.loper7:date-time-picker, not served): a date wheel
// over android.widget.DatePicker, with the members the album's time dialog calls.
package com.loper7.date_time_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.FrameLayout
import java.util.Calendar

class DateTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val picker = DatePicker(context).also { addView(it) }

    // Only year, month and day columns exist here.
    fun setDisplayType(types: IntArray?) {}

    fun setWrapSelectorWheel(wrap: Boolean) {}

    fun setDefaultMillisecond(time: Long) {
        val c = Calendar.getInstance().apply { timeInMillis = time }
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
    }

    fun setMinMillisecond(time: Long) { picker.minDate = time }

    fun setMaxMillisecond(time: Long) { picker.maxDate = time }

    fun getMillisecond(): Long =
        Calendar.getInstance().apply { clear(); set(picker.year, picker.month, picker.dayOfMonth) }.timeInMillis
}
