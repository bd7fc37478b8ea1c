/*
 * Sends every touch on the view to the scroll view's own handleTouch and always consumes it, so
 * nothing else handles those events.
 */
package app.focus;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.AutoCenterHorizontalScrollView;

public final class AutoCenterTouchListener implements View.OnTouchListener {
    public final AutoCenterHorizontalScrollView scrollView;

    public AutoCenterTouchListener(AutoCenterHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.scrollView.handleTouch(view, event);
        return true;
    }
}
