/*
 * Camera preview view that turns a two-finger pinch into step-by-step zoom callbacks, and a
 * confirmed single tap into a tap callback with its coordinates. Both go to a listener held
 * through a SoftReference, so once that listener is gone the callbacks are skipped. Pinch tracking
 * keeps the last finger spacing in mOldDistance. That value is set when a second finger lands and
 * refreshed after every move, so each move reports only the change since the previous event.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.camera.view.PreviewView

import com.alibaba.ib.camera.mark.core.uikit.widget.surface.PreviewGestureListener

import java.lang.ref.SoftReference

class GesturePreview
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PreviewView(context, attrs, defStyleAttr, defStyleRes) {

    var previewGestureListener: SoftReference<PreviewGestureListener>? = null

    private val gestureDetector: GestureDetector = GestureDetector(
        context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // The tap counts as handled, and true is returned, only when a listener is
                // present.
                previewGestureListener?.get()?.let {
                    it.onSingleTap(e.x, e.y)
                    return true
                }
                return super.onSingleTapConfirmed(e)
            }
        })

    // Straight-line distance between pointers 0 and 1. It needs two pointers, which the caller
    // ensures by checking pointerCount first.
    private fun getFingerSpacing(event: MotionEvent): Double {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.hypot(x.toDouble(), y.toDouble())
    }

    val TAG = "GesturePreview"
    private var mOldDistance = 0.0


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (event.pointerCount > 1) {
            when (event.actionMasked) {
                // 捕获到第二个手指
                MotionEvent.ACTION_POINTER_2_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    mOldDistance = getFingerSpacing(event)
                }

                // 手指移动时候
                MotionEvent.ACTION_MOVE -> {
                    val newDistance = getFingerSpacing(event)
                    Log.d(
                        TAG, "onTouchEvent ACTION_MOVE newDistance : $newDistance" +
                                " *****mOldDistance: $mOldDistance"
                    )
                    val delta = Math.abs(newDistance - mOldDistance)

                    previewGestureListener?.get()?.let {
                        when {
                            newDistance > mOldDistance -> {
                                // Each 5 pixels of spacing change counts as 1, so going from 100
                                // to 110 pixels gives a multiple of 2.0 with zoom-in set to true.
                                val multiple = 1.0f * delta / 5f
                                Log.d(TAG, "big multiple : $multiple")
                                it.onZoom(true, multiple)
                            }
                            newDistance < mOldDistance -> {
                                val multiple = 1.0f * delta / 5f
                                Log.d(TAG, "small multiple : $multiple")
                                it.onZoom(false, multiple)
                            }
                            else -> {

                            }
                        }
                    }

                    mOldDistance = newDistance
                }

                // 手指抬起
                MotionEvent.ACTION_POINTER_UP -> {
                    Log.d(TAG, "ACTION_POINTER_UP")
                    // The count still includes the finger being lifted, so this fires when a pinch
                    // loses one of its fingers.
                    if (event.pointerCount >= 2)
                        previewGestureListener?.get()?.onZoomEnd()
                }

                else -> {
                    Log.d(TAG, "onTouchEvent 255 action ${event.action}")
                }
            }
        }

        // The detector sees every event, including multi-pointer ones, so a pinch never also
        // fires a tap.
        gestureDetector.onTouchEvent(event)
        // Always returning true keeps this view receiving the rest of each gesture, including the
        // moves that drive the zoom.
        return true
    }
}
