/*
 * Shows the doodle's original image only while the view is held: down turns it on, and up or
 * cancel turns it off.
 */
package app.doodle;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;

public class DoodleShowOriginalTouchListener implements View.OnTouchListener {
    public final DoodleActivity activity;

    public DoodleShowOriginalTouchListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Set by hand because consuming the event skips the view's own pressed-state
                // handling.
                view.setPressed(true);
                activity.doodle.setShowOriginal(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                activity.doodle.setShowOriginal(false);
                break;
        }
        // True on down is what delivers the later up or cancel.
        return true;
    }
}
