/*
 * Custom ConstraintLayout that inflates view_navigation_bar into itself, exposes the title and
 * right-hand text views as properties, and fills their text from the NavigationBar XML attributes
 * when the view is declared in a layout.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.ib.camera.mark.R

class NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val rightTextView: TextView

    init {
        // attachToRoot is true, so the inflated children join this view and the findViewById calls
        // below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, this, true)
        titleView = findViewById(R.id.navigation_bar_title)
        rightTextView = findViewById(R.id.navigation_bar_right_text)
        val leftIcon = findViewById<ImageView>(R.id.navigation_bar_left_icon)
        // attrs is null when the view is built from code, and both texts then keep whatever the
        // inflated layout sets.
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.NavigationBar,
                0,
                0
            )
            try {
                // indices into R.styleable.NavigationBar: 1 is the title, 0 the right text
                titleView.text = typedArray.getString(1)
                rightTextView.text = typedArray.getString(0)
            } finally {
                // Recycled in finally so the TypedArray is released even if reading a string
                // throws.
                typedArray.recycle()
            }
        }
    }
}
