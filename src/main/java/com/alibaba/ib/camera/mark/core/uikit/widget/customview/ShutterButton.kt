/*
 * Shows a shutter button whose drawables follow the flags in cameraStatus, picking smaller
 * backgrounds on screens whose height-to-width ratio is below 1.9. Pressing animates the padding
 * outward and releasing animates it back, shrinking and then restoring the icon inside the
 * background.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageButton
import com.alibaba.ib.camera.mark.R

class ShutterButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * The initial value does not run the setter, so the drawables only change once a value is
     * assigned; the photo flag is tested first, and a value with neither flag leaves the drawables
     * as they are.
     */
    var cameraStatus = 0x40000000
        set(value) {
            field = value
            // 拍照状态
            if (value and 0x40000000 == 0x40000000) {
                setImageResource(R.drawable.ic_shutter_in_picture)
                if (isSmall()) {
                    setBackgroundResource(R.drawable.ic_shutter_out_small)
                } else {
                    setBackgroundResource(R.drawable.ic_shutter_out)
                }
            } else if (value and 0x20000000 == 0x20000000) {
                if (value and 1 == 1) {
                    // 录制状态
                    setImageResource(R.drawable.ic_shutter_in_recording)
                    if (isSmall()) {
                        setBackgroundResource(R.drawable.ic_shutter_out_recording_small)
                    } else {
                        setBackgroundResource(R.drawable.ic_shutter_out_recording)
                    }
                } else {
                    setImageResource(R.drawable.ic_shutter_in_video)
                    if (isSmall()) {
                        setBackgroundResource(R.drawable.ic_shutter_out_small)
                    } else {
                        setBackgroundResource(R.drawable.ic_shutter_out)
                    }
                }
            }
        }

    fun isSmall(): Boolean {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenRatio =
            windowManager.defaultDisplay.height / windowManager.defaultDisplay.width.toFloat()
        return screenRatio < 1.9
    }

    /**
     * Read once while the view is constructed, after the superclass has applied any padding from
     * XML.
     */
    private val initPadding = paddingLeft.toFloat()
    private val pressedPadding = 1.35f * initPadding

    // animated by name through ObjectAnimator
    @Keep
    var padding: Float = initPadding
        set(value) {
            field = value
            val p = value.toInt()
            // The same value is applied to all four sides and truncated to whole pixels.
            setPadding(p, p, p, p)
            invalidate()
        }

    @SuppressLint("AnimatorKeep", "ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each event starts a new animation from the fixed start value rather than the
                // current padding; the super call below still handles clicks.
                ObjectAnimator.ofFloat(this, "padding", initPadding, pressedPadding)
                    .setDuration(200).start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                ObjectAnimator.ofFloat(this, "padding", pressedPadding, initPadding)
                    .setDuration(200).start()
            }
        }
        return super.onTouchEvent(event)
    }
}
