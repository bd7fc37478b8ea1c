/*
 * Opens the settings dialog in mode 1 with the current indicatorText; SettingsParamsCallback case
 * 1 then stores the pick in indicatorText and indicatorsView.
 */
package aes.pagetrack.settings.listener;

import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

public class PickPageNameClickListener implements View.OnClickListener {

    public PickPageNameClickListener(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    @Override
    public void onClick(View v) {
        AutoLogSettingsActivity.showSettingsDialog(activity, 1, activity.indicatorText);
    }

}
