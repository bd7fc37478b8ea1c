package internal.aes.pagetrack.autolog.floatview;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.aes.autolog.util.FloatViewUtil;
import com.alibaba.aes.autolog.visual.AesFloatView;

/**
 * Puts the float view built for an activity on that activity's window, at the last place it was
 * dragged to, and records it under the activity's hash so it is built once.
 */
public class ShowFloatViewTask implements Runnable {
    public final AesFloatView floatView;
    public final WindowManager windowManager;
    public final Activity activity;

    public ShowFloatViewTask(AesFloatView floatView, WindowManager windowManager, Activity activity) {
        this.floatView = floatView;
        this.windowManager = windowManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        View view = floatView.floatView;
        // The activity may have gone in the 100 ms before this runs.
        if (view == null || activity.isFinishing() || view.getParent() != null) {
            return;
        }
        WindowManager.LayoutParams params = floatView.layoutParams;
        if (FloatViewUtil.lastX >= 0 && FloatViewUtil.lastY >= 0) {
            params.x = FloatViewUtil.lastX;
            params.y = FloatViewUtil.lastY;
        }
        windowManager.addView(view, params);
        floatView.viewsByActivity.put(activity.hashCode(), view);
    }
}
