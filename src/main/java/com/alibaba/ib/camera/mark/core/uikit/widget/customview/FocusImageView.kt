/*
 * Image view moved to a tapped point and shown, with one delayed runnable pending at a time.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.focus.FocusAutoHideRunnable

/**
 * 对焦框：点击预览时显示在点击位置，一段时间后自动隐藏
 */
class FocusImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val autoHide = FocusAutoHideRunnable(this)

    /** Centres the frame on the tapped point and hides it again after 1.5 s. */
    fun startFocus(point: Point) {
        // Translation is counted from the layout position, so the view's left and half its width
        // are subtracted.
        translationX = point.x - left - width / 2f
        translationY = point.y - top - height / 2f
        visibility = VISIBLE
        // Cancelling first means repeated taps restart the delay.
        removeCallbacks(autoHide)
        postDelayed(autoHide, 1500)
    }
}
