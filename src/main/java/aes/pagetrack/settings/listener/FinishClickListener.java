/*
 * Closes the settings activity on click without copying its picks into TrackerPluginAdata, unlike
 * ApplySettingsClickListener.
 */
package aes.pagetrack.settings.listener;

import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

public class FinishClickListener implements View.OnClickListener {

    public FinishClickListener(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
