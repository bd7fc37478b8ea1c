/*
 * Receives the dialog's chosen condition and writes it into the settings activity's field and
 * label that match the dialog mode. ApplySettingsClickListener later reads those fields.
 */
package aes.pagetrack.settings.listener;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.callback.AutoLogParamsCallback;

public class SettingsParamsCallback implements AutoLogParamsCallback {

    public SettingsParamsCallback(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    /**
     * Modes 1–3 match the Pick*ClickListener modes. The dialog field is cleared for every mode, but
     * any other mode changes nothing else.
     */
    public void applySelectedParam(int mode, String conditionName) {

        // The activity's reference to the dialog is dropped here, and ConditionItemClickListener
        // dismisses the dialog right after this returns.
        activity.dialog = null;
        switch (mode) {
            case 1:
                activity.indicatorText = conditionName;
                activity.indicatorsView.setText(conditionName);
                break;
            case 2:
                activity.handleText = conditionName;
                activity.handleView.setText(conditionName);
                break;
            case 3:
                // ApplySettingsClickListener compares this value with timeSelectText, which this
                // method never changes.
                activity.dateTypeText = conditionName;
                activity.timeSelectView.setText(conditionName);
                break;
            default:
                break;
        }
    }
}
