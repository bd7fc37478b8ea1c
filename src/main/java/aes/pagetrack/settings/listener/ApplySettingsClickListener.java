/*
 * Copies the settings activity's three picks into the shared TrackerPluginAdata instance. It then
 * refreshes or reloads statistics for the current page and closes the activity.
 */
package aes.pagetrack.settings.listener;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.visual.TrackerPluginAdata;
import com.alibaba.aes.autolog.visual.ViewTreeStatusObservable;

public class ApplySettingsClickListener implements View.OnClickListener{

    public ApplySettingsClickListener(AutoLogSettingsActivity activity){
        this.activity = activity;
    }

    public final AutoLogSettingsActivity activity;

    @Override
    public void onClick(View v) {
        //在这里存储一些东西

        TrackerPluginAdata.getInstance().indicator = activity.indicatorText;
        TrackerPluginAdata.getInstance().valueType = activity.handleText;
        TrackerPluginAdata.getInstance().dateType = activity.dateTypeText;

        TrackerPluginAdata tpad = TrackerPluginAdata.getInstance();
        // When timeSelectText and the picked dateTypeText differ, statistics are always reloaded
        // instead of being taken from the cache.
        boolean isSameDate = TextUtils.equals(activity.timeSelectText , activity.dateTypeText);

        //已有页面时, 优先利用缓存中的数据去刷新
        if(! TextUtils.isEmpty(tpad.pageId)) {
            if (isSameDate) {
                String pageMsg = tpad.pageId;
                    //判断一下这个key进不到cache中
                if (!TextUtils.isEmpty(TextUtils.isEmpty(pageMsg) ? null : (String) tpad.cache.get(pageMsg))) {
                    ViewTreeStatusObservable.getInstance().refreshOverlays();
                    //缓存中没有数据时重新加载
                } else {
                    tpad.loadStatistics(tpad.pageId);
                }
            } else {
                tpad.loadStatistics(tpad.pageId);
            }
        }

        activity.finish();
    }
}
