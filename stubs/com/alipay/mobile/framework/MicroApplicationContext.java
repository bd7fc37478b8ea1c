/* Stand-in for the mPaaS framework (the maker's host program): the service registry. No mPaaS services run here, so every lookup finds none and there is no tracked top activity. */
package com.alipay.mobile.framework;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MicroApplicationContext {
    public <T> T findServiceByInterface(String className) {
        return null;
    }

    public WeakReference<Activity> getTopActivity() {
        return null;
    }
}
