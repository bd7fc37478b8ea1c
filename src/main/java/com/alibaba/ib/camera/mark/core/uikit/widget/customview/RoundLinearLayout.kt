/*
 * LinearLayout whose outline and child clipping follow a corner radius given at run time.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

/**
 * 圆角 LinearLayout，子控件按圆角裁剪
 */
class RoundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Corner radius in px; 0 leaves the corners square. */
    fun setRadius(radius: Double) {
        // The provider reads the view's current width and height each time it is asked, so the
        // corners follow resizes.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        // Clipping to the outline is turned on only for a positive radius.
        clipToOutline = radius > 0
    }
}
