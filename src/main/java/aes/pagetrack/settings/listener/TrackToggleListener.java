/*
 * Switches the settings float on or off from a toggle. Checking it sets settingsFloatEnabled and
 * shows the overlay on the current activity; unchecking it clears the flag and removes the
 * overlay. The constructor's activity argument is not stored.
 */
package aes.pagetrack.settings.listener;

import android.app.Activity;
import android.widget.CompoundButton;

import com.alibaba.aes.AES;
import com.alibaba.aes.autolog.AppStateManager;
import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.visual.TrackerPluginAdata;
import com.alibaba.aes.autolog.visual.ViewTreeStatusObservable;

public class TrackToggleListener implements CompoundButton.OnCheckedChangeListener {

    public TrackToggleListener(AutoLogSettingsActivity activity) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            AES.currentPage.settingsFloatEnabled = true;

            // 显示浮层
            Activity mTopActivity = AppStateManager.getInstance().getCurrentActivity();
            // The flag changes even when there is no current activity or it is finishing; only the
            // overlay step is skipped then.
            if (mTopActivity != null) {
                if (!mTopActivity.isFinishing()) {
                    TrackerPluginAdata.getInstance().showOverlay(mTopActivity);
                }
            }
        } else {
            AES.currentPage.settingsFloatEnabled = false;

            // 隐藏浮层
            Activity activity = AppStateManager.getInstance().getCurrentActivity();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    ViewTreeStatusObservable.getInstance().removeOverlay(activity);
                }
            }
        }
    }
}
