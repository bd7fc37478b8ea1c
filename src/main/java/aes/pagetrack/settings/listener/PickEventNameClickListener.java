/*
 * Opens the shared settings dialog on click, passing the activity's current handleText along with
 * the mode, so the chosen row comes back through the dialog's callback.
 */
package aes.pagetrack.settings.listener;

import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

public class PickEventNameClickListener implements View.OnClickListener {

    public PickEventNameClickListener(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    @Override
    public void onClick(View v) {
        // Mode 2 matches case 2 in SettingsParamsCallback.applySelectedParam, which writes the
        // pick into handleText.
        AutoLogSettingsActivity.showSettingsDialog(activity, 2, activity.handleText);
    }

}
