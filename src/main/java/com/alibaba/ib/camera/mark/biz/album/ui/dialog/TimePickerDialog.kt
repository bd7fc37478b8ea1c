/*
 * Shows a date-time picker anchored to the bottom of the screen and returns the chosen time in
 * milliseconds. The picker starts at defaultMillisecond, and min and max limits apply only when
 * they are given. Confirm passes the current picker value to confirmClick and closes the dialog,
 * while cancel only closes it. Window attributes are set in onCreateView before the base class
 * inflates the layout.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.loper7.date_time_picker.DateTimePicker

/**
 * 时间选择对话框
 */
class TimePickerDialog(
    private val defaultMillisecond: Long,
    private val minMillisecond: Long? = null,
    private val maxMillisecond: Long? = null,
    val confirmClick: (Long) -> Unit
) : BaseDialog(R.layout.dialog_time_picker) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog can be null here, and then no window styling is applied. The transparent,
        // padding-free window makes only the layout's own background visible, at full width and
        // content height.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.bottom_anim
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dateTimePicker = view.findViewById<DateTimePicker>(R.id.date_picker).apply {
            // 设置显示的列类型
            setDisplayType(intArrayOf(0, 1, 2))
            setDefaultMillisecond(defaultMillisecond)
            setWrapSelectorWheel(false)

            // A null bound leaves the picker's own limit in place. The no-arg constructor passes
            // 0L, which is not null, so both bounds become 0.
            minMillisecond?.let { setMinMillisecond(it) }
            maxMillisecond?.let { setMaxMillisecond(it) }
        }

        view.findViewById<TextView>(R.id.tv_positive).setOnClickListener {
            // The value is read when the button is clicked, so it reflects the user's final scroll
            // position.
            confirmClick.invoke(dateTimePicker.getMillisecond())
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_negative).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Uses a zero default time and an empty callback, so confirming only closes the dialog.
     */
    constructor() : this(0L, 0L, 0L, {}) {
        showWarning("")
    }
}
