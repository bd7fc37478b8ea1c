/*
 * ViewPager whose swiping stays off until setScroll(true) is called. While it is off, the pager
 * never intercepts touches, so child views still receive them. It also consumes any touch that
 * reaches it, so parent views do not scroll either.
 */
package com.alibaba.ib.camera.mark.core.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    private var scrollEnabled = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollEnabled) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollEnabled) super.onTouchEvent(ev) else true
    }


    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }
}
