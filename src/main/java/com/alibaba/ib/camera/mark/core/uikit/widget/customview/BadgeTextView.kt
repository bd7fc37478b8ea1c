/*
 * Text view that shows a count and caps anything above 99 as "99+". The count can come from a
 * layout attribute or, through data binding, from the badgeNum attribute.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.util.AttributeSet

import androidx.databinding.BindingAdapter

import com.alibaba.ib.camera.mark.R

/**
 * 显示角标数字的控件
 */
class BadgeTextView : androidx.appcompat.widget.AppCompatTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView)
        // Index 0 is the first attribute of the BadgeTextView styleable; when that attribute is
        // absent, the badge shows 0.
        val num = arr.getInteger(0, 0)
        setNum(num)
        arr.recycle()
    }

    fun setNum(num: Int) {
        if (num > 99) {
            setText("99+")
        } else {
            text = num.toString()
        }
    }
}

@BindingAdapter("badgeNum")
fun setBadgeNum(
    textView: BadgeTextView?,
    badgeNum: Int
) {
    // A null view is skipped and nothing happens.
    textView?.setNum(badgeNum)
}
