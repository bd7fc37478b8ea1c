/*
 * Empty view measured at the platform's status bar height, with ordinary width.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 占位控件，高度等于状态栏高度
 */
class StatusBarHeightView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The id is 0 when the platform has no such dimen, and the height then falls back to 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // The parent's height spec is ignored.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
