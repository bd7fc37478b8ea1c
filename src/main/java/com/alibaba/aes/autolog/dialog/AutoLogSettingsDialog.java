/*
 * Builds a bottom-anchored, full-width picker dialog whose title and options depend on mode: 1
 * gives the metric names, 2 the value modes and 3 the date ranges. The constructor marks the entry
 * that matches selectedValue in the adapter, posts a ScrollToSelectedRunnable, and routes row taps
 * to ConditionItemClickListener and the back label to onClick. Results leave through callback,
 * which must be set before a tap because onClick casts and calls it directly.
 */
package com.alibaba.aes.autolog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;
import com.alibaba.aes.autolog.adpater.AesConditionAdapter;
import com.alibaba.aes.autolog.callback.AutoLogParamsCallback;

import aes.pagetrack.settings.dialog.ConditionItemClickListener;
import aes.pagetrack.settings.dialog.ScrollToSelectedRunnable;
import aes.pagetrack.settings.listener.SettingsParamsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义items对话框
 */
public class AutoLogSettingsDialog extends Dialog implements View.OnClickListener {

  /**
   * These labels are both what is shown and what selectedValue is compared against, ignoring case.
   */
  public String [] metricNames={"PV", "UV"};
  public String [] valueModeNames={"数值", "百分比"};
  public String [] dateRangeNames={"今天", "昨天", "本周", "上周", "本月", "上月", "近7天",
      "近14天", "近30天", "近90天", "近7天(不包含今天)", "近14天(不包含今天)", "近30天(不包含今天)", "近90天(不包含今天)"};

  public String title;
  public List<String> options;

  public String selectedValue;

  public TextView titleView;
  public TextView backView;
  public ListView listView;

  public Context context;

  public AutoLogParamsCallback callback;

  public AesConditionAdapter adapter;

  public int mode;

  /**
   * @param mode mode 1：数据指标
   *             mode 2：数据处理
   *             mode 3：时间选择
   */
  public AutoLogSettingsDialog(Context context, int mode, String selectedValue) {
    super(context, R.style.AesDialog);
    View contentView = View.inflate(context, R.layout.aes_dialog_select_settings, null);

    backView = contentView.findViewById(R.id.tv_back);
    titleView = contentView.findViewById(R.id.tv_title);
    listView = contentView.findViewById(R.id.lv_content);

    // Window features must be requested before content is set, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(contentView);

    this.context = context;
    this.mode=mode;
    this.selectedValue=selectedValue;
    // Any other mode leaves title and options null.
    if (mode==1){
      title = AES.currentPage.application.getString(R.string.aes_data_indicators);
      options= Arrays.asList(metricNames);
    } else if (mode==2){
      title = AES.currentPage.application.getString(R.string.aes_data_handle);
      options= Arrays.asList(valueModeNames);
    } else if(mode==3){
      title = AES.currentPage.application.getString(R.string.aes_time_select);
      options= Arrays.asList(dateRangeNames);
    }

    titleView.setText(title);

    adapter = new AesConditionAdapter(this.context, R.layout.aes_item_params, options);

    if (this.options != null) {
      adapter.selectedStates = new ArrayList<>();
      // With no value given, index 0 is preselected; for example mode 1 gives [true, false] with
      // PV marked.
      if(TextUtils.isEmpty(selectedValue)) {
        for(int i = 0;i < options.size(); i++) {
          adapter.selectedStates.add(i, false);
        }
        adapter.selectedStates.set(0,true);
        adapter.selectedPosition = 0;
      } else {
        // Matching ignores case: mode 1 with "uv" gives [false, true] and selectedPosition 1. If
        // nothing matches, no row is marked and selectedPosition keeps its default of 0.
        for (int i=0; i< this.options.size(); i++) {
          if (selectedValue.equalsIgnoreCase(this.options.get(i))) {
            adapter.selectedStates.add(i, true);
            adapter.selectedPosition = i;
          } else {
            adapter.selectedStates.add(i, false);
          }
        }
      }
    }

    listView.setAdapter(adapter);

    // post queues the runnable on the UI thread, so it runs after this constructor returns and the
    // list already has its adapter.
    listView.post(new ScrollToSelectedRunnable(this));

    backView.setOnClickListener(this);
    listView.setOnItemClickListener(new ConditionItemClickListener(this));
  }

  @Override
  public void onClick(View v) {
    // Back sends applySelectedParam(0, null) to the callback and then dismisses; callback must
    // already be set.
    if (v.getId() == R.id.tv_back) {
      ((SettingsParamsCallback) callback).applySelectedParam(0,null);
      dismiss();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs after the constructor has set the content view. Gravity pins the window to the bottom,
    // and its width is set to the display's full pixel width.
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    Display display = window.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = display.getWidth();
    window.setAttributes(layoutParams);
  }
}
