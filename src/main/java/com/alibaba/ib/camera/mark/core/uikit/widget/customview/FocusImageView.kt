package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.focus.FocusAutoHideRunnable

/**
 * The focus frame shown where the preview was tapped; it hides itself a second later.
 */
class FocusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val autoHide = FocusAutoHideRunnable(this)

    fun startFocus(point: Point) {
        translationX = point.x - left - width / 2f
        translationY = point.y - top - height / 2f
        visibility = View.VISIBLE
        scaleX = 1.3f
        scaleY = 1.3f
        animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        removeCallbacks(autoHide)
        postDelayed(autoHide, 1000)
    }
}
