package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view zoomed by pinching (1x to 4x around the fingers). The callback hears whether the
 * image is being handled, so a pager around it can stop swiping meanwhile.
 */
class PinchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface InTouchCallBack {
        fun onInTouch(inTouch: Boolean)
    }

    private var callBack: InTouchCallBack? = null
    private var scale = 1f
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            scale = (scale * d.scaleFactor).coerceIn(1f, 4f)
            pivotX = d.focusX
            pivotY = d.focusY
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    fun setInTouchCallBack(callBack: InTouchCallBack?) {
        this.callBack = callBack
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        val up = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        callBack?.onInTouch(!up && (event.pointerCount > 1 || scale > 1f))
        return event.pointerCount > 1 || scale > 1f || super.onTouchEvent(event)
    }
}
