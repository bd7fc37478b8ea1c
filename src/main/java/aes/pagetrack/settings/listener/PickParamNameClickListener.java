/*
 * Opens the settings dialog in mode 3 with the current dateTypeText; SettingsParamsCallback case 3
 * writes the pick to dateTypeText and timeSelectView.
 */
package aes.pagetrack.settings.listener;

import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

public class PickParamNameClickListener implements View.OnClickListener {

    public PickParamNameClickListener(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    @Override
    public void onClick(View v) {
        AutoLogSettingsActivity.showSettingsDialog(activity, 3, activity.dateTypeText);

    }

}
