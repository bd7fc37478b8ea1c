package internal.aes.pagetrack.autolog.listener;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps the float view on the screen when its size changes: a view that would stick out past the
 * right or bottom edge is moved back in, through the window manager it was added with.
 */
public class FloatViewLayoutListener implements View.OnLayoutChangeListener {
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager appWindowManager;
    public final View floatView;
    public final WindowManager activityWindowManager;

    public FloatViewLayoutListener(WindowManager.LayoutParams layoutParams, WindowManager appWindowManager,
                                   View floatView, WindowManager activityWindowManager) {
        this.layoutParams = layoutParams;
        this.appWindowManager = appWindowManager;
        this.floatView = floatView;
        this.activityWindowManager = activityWindowManager;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Point screen = new Point();
        appWindowManager.getDefaultDisplay().getSize(screen);
        int maxX = Math.max(0, screen.x - (right - left));
        int maxY = Math.max(0, screen.y - (bottom - top));
        int x = Math.min(Math.max(layoutParams.x, 0), maxX);
        int y = Math.min(Math.max(layoutParams.y, 0), maxY);
        if (x != layoutParams.x || y != layoutParams.y) {
            layoutParams.x = x;
            layoutParams.y = y;
            if (floatView.getParent() != null) {
                activityWindowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }
}
