/*
 * Plays the activity's hide animation on the toolbar and sets it GONE, but only while it is
 * visible, so repeated runs do not restart the animation.
 */
package app.doodle;

import android.view.View;
import android.view.animation.Animation;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;

public class DoodleHideToolbarRunnable implements Runnable {
    public final DoodleActivity activity;

    public DoodleHideToolbarRunnable(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View toolbar = activity.toolbar;
        if (toolbar.getVisibility() == View.VISIBLE) {
            // 隐藏动画
            Animation animation = activity.hideAnimation;
            // Clearing first drops any animation still in progress.
            toolbar.clearAnimation();
            toolbar.startAnimation(animation);

            toolbar.setVisibility(View.GONE);
        }
    }
}
