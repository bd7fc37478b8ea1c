/*
 * Backs the auto-log settings screen. On creation it adds its own class hash to the auto-log API's
 * ignored list, clears the track and report flags on its page record, and hands this activity to a
 * listener object on each of seven views. It then fills three labels from the shared
 * TrackerPluginAdata values. The public fields are the state that the listeners and the dialog
 * callback can reach through the activity they are given. showSettingsDialog opens at most one
 * AutoLogSettingsDialog per activity and attaches a SettingsParamsCallback to it.
 */
package com.alibaba.aes.autolog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;
import com.alibaba.aes.autolog.AESAutoLog;
import com.alibaba.aes.autolog.AbstractAutoLogAPI;
import com.alibaba.aes.autolog.dialog.AutoLogSettingsDialog;
import com.alibaba.aes.autolog.visual.TrackerPluginAdata;

import aes.pagetrack.PageInfo;
import aes.pagetrack.PageInfoRegistry;
import aes.pagetrack.settings.listener.ApplySettingsClickListener;
import aes.pagetrack.settings.listener.FinishClickListener;
import aes.pagetrack.settings.listener.PickEventNameClickListener;
import aes.pagetrack.settings.listener.PickPageNameClickListener;
import aes.pagetrack.settings.listener.PickParamNameClickListener;
import aes.pagetrack.settings.listener.SettingsParamsCallback;
import aes.pagetrack.settings.listener.StopTrackingClickListener;
import aes.pagetrack.settings.listener.TrackToggleListener;

import java.util.ArrayList;

public class AutoLogSettingsActivity extends Activity {

  public TextView cancelView;
  public TextView confirmView;
  public Switch heatMapSwitch;
  public TextView closeVisualView;
  public TextView indicatorsView;
  public TextView handleView;
  public TextView timeSelectView;

  /**
   * Label texts copied from TrackerPluginAdata in onCreate; timeSelectText and dateTypeText both
   * take dateType.
   */
  public String indicatorText;
  public String handleText;
  public String timeSelectText;
  public String dateTypeText;

  /**
   * Set by showSettingsDialog; while it is non-null, further calls to that method open nothing.
   */
  public AutoLogSettingsDialog dialog;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aes_dialog_aes_settings);

    // Register the hash of this page's class with the auto-log API
    AbstractAutoLogAPI autoLogApi = AESAutoLog.InstanceHolder.INSTANCE;
    Class pageClass = AutoLogSettingsActivity.class;
    if (pageClass != null) {
      // The list is created on first registration so the contains and add below never run on null.
      if (autoLogApi.ignoredActivityHashCodes == null) {
        autoLogApi.ignoredActivityHashCodes = new ArrayList<>();
      }
      try {
        int hashCode = pageClass.hashCode();
        // The duplicate check keeps one entry per class even when the activity is created again,
        // for example after a configuration change.
        if (!autoLogApi.ignoredActivityHashCodes.contains(hashCode)) {
          autoLogApi.ignoredActivityHashCodes.add(Integer.valueOf(hashCode));
        }
      } catch (Exception e) {
      }
    }

    // Turn off both tracking flags for this page
    PageInfoRegistry registry = PageInfoRegistry.Holder.INSTANCE;
    PageInfo pageInfo = registry.getPageInfo(this);
    if (pageInfo != null) {
      pageInfo.trackEnabled = false;
    }
    PageInfo currentPageInfo = registry.getPageInfo(this);
    if (currentPageInfo != null) {
      currentPageInfo.reportEnabled = false;
    }

    cancelView = findViewById(R.id.tv_cancel);
    confirmView = findViewById(R.id.tv_confirm);
    indicatorsView = findViewById(R.id.aes_tv_data_indicators);
    handleView = findViewById(R.id.aes_tv_data_handle);
    timeSelectView = findViewById(R.id.aes_tv_time_select);
    heatMapSwitch = findViewById(R.id.aes_heat_map_switch);
    closeVisualView = findViewById(R.id.aes_tv_close_visual);

    // findViewById must have run first; a layout without one of these ids would leave a null field
    // and fail at these calls.
    cancelView.setOnClickListener(new FinishClickListener(this));
    confirmView.setOnClickListener(new ApplySettingsClickListener(this));
    indicatorsView.setOnClickListener(new PickPageNameClickListener(this));
    handleView.setOnClickListener(new PickEventNameClickListener(this));
    timeSelectView.setOnClickListener(new PickParamNameClickListener(this));
    heatMapSwitch.setOnCheckedChangeListener(new TrackToggleListener(this));
    closeVisualView.setOnClickListener(new StopTrackingClickListener(this));

    // Values are read once here, so later changes to TrackerPluginAdata reach the labels only if
    // something sets them again.
    indicatorText = TrackerPluginAdata.getInstance().indicator;
    handleText = TrackerPluginAdata.getInstance().valueType;
    dateTypeText = TrackerPluginAdata.getInstance().dateType;
    // The time label shows dateType, the same value stored in dateTypeText.
    timeSelectText = TrackerPluginAdata.getInstance().dateType;

    indicatorsView.setText(indicatorText);
    handleView.setText(handleText);
    timeSelectView.setText(timeSelectText);
  }

  /**
   * Creates, configures and shows a dialog only when the activity holds none yet; mode and
   * selectedValue go straight to the dialog, which takes its title and options from mode 1, 2 or
   * 3. Back press and outside taps are disabled, so those gestures do not close it. The callback
   * is attached after show().
   */
  public static void showSettingsDialog(AutoLogSettingsActivity activity, int mode, String selectedValue) {
    if (activity.dialog == null) {
      activity.dialog = new AutoLogSettingsDialog(activity, mode, selectedValue);
      activity.dialog.setCancelable(false);
      activity.dialog.setCanceledOnTouchOutside(false);
      activity.dialog.show();
      activity.dialog.callback = new SettingsParamsCallback(activity);
    }
  }
}
