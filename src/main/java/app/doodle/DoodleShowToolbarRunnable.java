/*
 * Shows the toolbar with the activity's show animation only when it is not already visible, which
 * covers INVISIBLE as well as GONE.
 */
package app.doodle;

import android.view.View;
import android.view.animation.Animation;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;

public class DoodleShowToolbarRunnable implements Runnable {
    public final DoodleActivity activity;

    public DoodleShowToolbarRunnable(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View toolbar = activity.toolbar;
        if (toolbar.getVisibility() != View.VISIBLE) {
            // 显示动画
            Animation animation = activity.showAnimation;
            // Clearing first cancels a hide animation still running.
            toolbar.clearAnimation();
            toolbar.startAnimation(animation);
            toolbar.setVisibility(View.VISIBLE);
        }
    }
}
