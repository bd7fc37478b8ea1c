/*
 * Feeds each touch to a GestureDetector driving the doodle's gesture listener, then calls that
 * listener's onUpOrCancel when the touch ends.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener.DoodleOnTouchGestureListener;

/** Feeds a doodle view's touches to its gesture listener, telling it when a touch ends. */
public class DoodleTouchDetector {
    private final GestureDetector detector;
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Called after the detector so a final scroll reaches the stroke before it ends.
        if (listener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) listener.onUpOrCancel(event);
        // While a listener is set this is true even for ACTION_DOWN, so the view keeps receiving
        // the rest of the gesture.
        return handled || listener != null;
    }
}
