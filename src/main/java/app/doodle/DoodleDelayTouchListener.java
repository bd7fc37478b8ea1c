/*
 * Delays toolbar toggling around touches: a press schedules the activity's touch-down runnable,
 * and a release or cancel schedules its touch-up runnable, each on the toolbar after toggleDelay
 * milliseconds.
 */
package app.doodle;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;

public class DoodleDelayTouchListener implements View.OnTouchListener {
    public final DoodleActivity activity;

    public DoodleDelayTouchListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Nothing is scheduled while the mode button is selected or the delay is not positive.
        if (activity.modeButton.isSelected() || activity.params.toggleDelay <= 0) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Both runnables are removed first so at most one stays queued; a release within
                // the delay cancels the queued down runnable before it runs.
                activity.toolbar.removeCallbacks(activity.touchDownRunnable);
                activity.toolbar.removeCallbacks(activity.touchUpRunnable);
                activity.toolbar.postDelayed(activity.touchDownRunnable, activity.params.toggleDelay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.toolbar.removeCallbacks(activity.touchDownRunnable);
                activity.toolbar.removeCallbacks(activity.touchUpRunnable);
                activity.toolbar.postDelayed(activity.touchUpRunnable, activity.params.toggleDelay);
                break;
        }
        // False leaves the event to the view's own handling.
        return false;
    }
}
