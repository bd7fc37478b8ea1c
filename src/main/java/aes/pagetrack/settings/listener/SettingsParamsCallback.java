package aes.pagetrack.settings.listener;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.callback.AutoLogParamsCallback;

public class SettingsParamsCallback implements AutoLogParamsCallback {

    public SettingsParamsCallback(AutoLogSettingsActivity activity) {
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    /**
     * Modes 1–3 match the Pick*ClickListener modes. conditionDialog is cleared for every mode, but
     * any other mode changes nothing else.
     */
    public void applySelectedParam(int mode, String conditionName) {

        activity.conditionDialog = null;
        switch (mode) {
            case 1:
                activity.indicator = conditionName;
                activity.indicatorText.setText(conditionName);
                break;
            case 2:
                activity.valueType = conditionName;
                activity.valueTypeText.setText(conditionName);
                break;
            case 3:
                activity.dateType = conditionName;
                activity.dateTypeText.setText(conditionName);
                break;
            default:
                break;
        }
    }
}
