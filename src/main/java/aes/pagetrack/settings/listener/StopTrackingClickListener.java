/*
 * Turns off page tracking and the settings float through AES.currentPage, then closes the settings
 * activity. In between it strips the float view, view-tree observers and overlay from the app's
 * current activity, which is looked up through AppStateManager. That stripping is skipped when the
 * current activity is null or finishing, but the flags still change.
 */
package aes.pagetrack.settings.listener;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.alibaba.aes.AES;
import com.alibaba.aes.autolog.AppStateManager;
import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.visual.AesFloatView;
import com.alibaba.aes.autolog.visual.ViewTreeStatusObservable;

public class StopTrackingClickListener implements View.OnClickListener {

    public StopTrackingClickListener(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    @Override
    public void onClick(View v) {
        //结束记录
        AES.currentPage.pageTrackingEnabled = false;

        //隐藏浮窗
        AES.currentPage.settingsFloatEnabled = false;

        // This local is the app's current activity and shadows the settings-activity field, which
        // is reached below as this.activity.
        Activity activity = AppStateManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {

                // 去除保留的扩展功能 浮层
                AesFloatView.getInstance().removeFloatView(activity);

                //
                // 去除页面监听器
                //
                View dv = null;
                // Any exception while reading the window or removing observers is printed and
                // swallowed, so the settings activity still finishes.
                try {
                    Window window = activity.getWindow();
                    if (window != null) {
                        dv = window.getDecorView();
                    }
                    // Observers and the overlay are removed only when a decor view exists.
                    if (dv != null) {
                        AppStateManager.getInstance().removeViewTreeObservers(dv);

                        ViewTreeStatusObservable.getInstance().removeOverlay(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.activity.finish();
    }
}
