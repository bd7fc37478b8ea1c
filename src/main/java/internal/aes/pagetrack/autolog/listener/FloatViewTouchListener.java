/*
 * Tracks one gesture through static fields in FloatViewUtil: the down point, the drag flag that
 * FloatViewClickListener checks before opening settings, and the last dragged position that
 * ShowFloatViewTask reuses when the view is added for another activity.
 */
package internal.aes.pagetrack.autolog.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.aes.autolog.util.FloatViewUtil;

/**
 * Drags the float view with the finger. A move of more than a few pixels marks a drag, so the tap
 * that ends it does not count as a click.
 */
public class FloatViewTouchListener implements View.OnTouchListener {
    /**
     * Pixels the finger must travel on either axis before the view moves; a move of dx 9, dy 3 can
     * still be a tap.
     */
    private static final float DRAG_SLOP = 10f;

    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final View floatView;

    public FloatViewTouchListener(WindowManager.LayoutParams layoutParams, WindowManager windowManager, View floatView) {
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.floatView = floatView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                FloatViewUtil.touchX = event.getRawX();
                FloatViewUtil.touchY = event.getRawY();
                FloatViewUtil.isDragging = false;
                // Not consuming the down leaves the view's own click handling in place for a tap.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - FloatViewUtil.touchX;
                float dy = event.getRawY() - FloatViewUtil.touchY;
                if (!FloatViewUtil.isDragging && Math.abs(dx) < DRAG_SLOP && Math.abs(dy) < DRAG_SLOP) {
                    return false;
                }
                FloatViewUtil.isDragging = true;
                layoutParams.x += (int) dx;
                layoutParams.y += (int) dy;
                // Moving the anchor here makes the next dx the step since this event, not since
                // the down.
                FloatViewUtil.touchX = event.getRawX();
                FloatViewUtil.touchY = event.getRawY();
                FloatViewUtil.lastX = layoutParams.x;
                FloatViewUtil.lastY = layoutParams.y;
                if (floatView.getParent() != null) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                return true;
            default:
                // After a drag, consuming the up stops the click; the flag stays set until the
                // next down.
                return FloatViewUtil.isDragging;
        }
    }
}
