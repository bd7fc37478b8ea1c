// Stands in for the UT analytics SDK's AnalyticsMgr (the maker's): init keeps the application; the
// analytics service (minified field b) is a local one without remote config.
package com.alibaba.analytics;

import android.app.Application;

public class AnalyticsMgr {
    public static volatile IAnalytics b;
    public static volatile Application application;

    public static synchronized void init(Application app) {
        application = app;
        if (b == null) {
            b = new IAnalytics() {
                @Override
                public String getValue(String key) {
                    return null;
                }
            };
        }
    }
}
