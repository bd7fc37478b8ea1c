// Stands in for the UT analytics SDK's UTAnalytics (com.ut.mini, the maker's, not served): keeps the
// application and its IUTApplication, and hands out the default tracker, which has no server here.
// Minified names as called: c_3 (the instance), a() (the default tracker).
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    public static final UTAnalytics c_3 = new UTAnalytics();

    /** Set by the app once setAppApplicationInstance has run in this process. */
    public static boolean appInstanceSet;
    /** Set by the app after the first init. */
    public static boolean initialized;

    private final UTTracker defaultTracker = new UTTracker();
    private Application application;
    private IUTApplication utApplication;

    public static UTAnalytics getInstance() {
        return c_3;
    }

    /** Keeps the application and its UT settings; nothing else starts here. */
    public synchronized void init(Application application, IUTApplication utApplication, boolean mainProcess) {
        this.application = application;
        this.utApplication = utApplication;
    }

    /** The default tracker (getDefaultTracker). */
    public UTTracker a() {
        return defaultTracker;
    }
}
