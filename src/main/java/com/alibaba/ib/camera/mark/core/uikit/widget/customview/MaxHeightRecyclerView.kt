/*
 * Lets a RecyclerView grow with its content only up to a height read from its styled attributes,
 * by replacing the parent's height spec with an AT_MOST bound.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.R

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {
    private var mMaxHeight = 0

    init {
        initMaxHeight(context, attrs)
    }

    private fun initMaxHeight(context: Context, attrs: AttributeSet?) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // first attribute of the MaxHeightRecyclerView styleable: the maximum height
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight)
        array.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightMeasureSpec = heightSpec
        if (mMaxHeight > 0) {
            // The parent's own height spec is discarded here, e.g. an EXACTLY 800 spec with a
            // maximum of 500 becomes at most 500.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, heightMeasureSpec)
    }
}
