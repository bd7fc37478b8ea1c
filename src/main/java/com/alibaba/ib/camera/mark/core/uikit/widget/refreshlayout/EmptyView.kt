/*
 * A RelativeLayout that fills itself with the view_no_data layout and exposes its image and text.
 * The setters and show/hide methods change those two child views in place.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.alibaba.ib.camera.mark.R

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var ivNoData: ImageView? = null
    var tvNoData: TextView? = null

    init {
        val localInflater = LayoutInflater.from(context)
        // The layout is inflated with no parent, so it gets no layout params from a root; the
        // MATCH_PARENT params are passed at addView instead.
        val view = localInflater.inflate(R.layout.view_no_data, null)
        val localLayoutParams = LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // Both stay null if view_no_data lacks these ids, and every method then does nothing
        // because of the safe calls.
        ivNoData = view.findViewById(R.id.iv_null_data)
        tvNoData = view.findViewById(R.id.tv_no_data)
        addView(view, localLayoutParams)
    }

    fun hideEmptyImg() {
        // GONE rather than INVISIBLE, so the image takes no space and the text can move up.
        ivNoData?.visibility = GONE
    }

    fun setEmptyImg(drawableRes: Drawable) {
        ivNoData?.setImageDrawable(drawableRes)
    }

    fun setEmptyImg(@DrawableRes drawableRes: Int) {
        ivNoData?.setImageResource(drawableRes)
    }

    fun setEmptyText(@StringRes string: Int) {
        tvNoData?.setText(string)
    }

    fun setEmptyText(str: String) {
        tvNoData?.text = str
    }

    fun showEmptyImg() {
        ivNoData?.visibility = VISIBLE
    }
}
