/*
 * Handles a tap on a row of the settings dialog's list. It keeps one row flagged as selected in
 * the adapter, passes the tapped row's text and the dialog's mode to the dialog's callback, then
 * dismisses the dialog. The callback must be a SettingsParamsCallback, or the cast throws.
 */
package aes.pagetrack.settings.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.aes.autolog.dialog.AutoLogSettingsDialog;

import aes.pagetrack.settings.listener.SettingsParamsCallback;

public class ConditionItemClickListener implements AdapterView.OnItemClickListener {

    public ConditionItemClickListener(AutoLogSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final AutoLogSettingsDialog dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //更新选中状态
        if(! dialog.adapter.selectedStates.get(position)){
            for(int i = 0 ; i < dialog.adapter.selectedStates.size() ; i ++){
                //把所有的标志位置为false
                dialog.adapter.selectedStates.set(i, false);
            }
            // This branch runs only when the flag was false, so the negation always sets it to
            // true.
            dialog.adapter.selectedStates.set(position , ! dialog.adapter.selectedStates.get(position));
            dialog.adapter.selectedPosition = position;
        }
        dialog.adapter.notifyDataSetChanged();

        //点击了某一项参数返回AutoLogSettingsActivity
        String conditionName = parent.getItemAtPosition(position).toString();
        //回调由SettingsParamsCallback实现.
        ((SettingsParamsCallback) dialog.callback).applySelectedParam(dialog.mode , conditionName);

        dialog.dismiss();
    }
}
