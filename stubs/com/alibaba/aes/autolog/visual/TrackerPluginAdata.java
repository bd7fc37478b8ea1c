/*
 * Stand-in for the AES SDK's visual statistics holder (com.alibaba.aes.autolog.visual, the
 * maker's): the statistics come from the AES host, which is not here, so loading only records
 * the page and no overlay has data to show.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class TrackerPluginAdata {
    private static final TrackerPluginAdata INSTANCE = new TrackerPluginAdata();

    public String indicator;
    public String valueType;
    public String dateType;
    public String pageId;
    public boolean dirty;
    public final Map<String, Object> cache = new HashMap<>();

    public static TrackerPluginAdata getInstance() {
        return INSTANCE;
    }

    public void loadStatistics(String pageId) {
        this.pageId = pageId;
    }

    public void loadStatisticsForActivity(Activity activity) {
        loadStatistics(activity.getClass().getName());
    }

    public void showOverlay(Activity activity) {
    }
}
