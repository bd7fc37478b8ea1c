/*
 * Ties the Activity lifecycle to page tracking. Each resume goes through AES.switchPage with the
 * Activity as the page. A pause sends the leave only for the current page once its pv is recorded.
 * Destroy drops the Activity's PageInfo from the registry map.
 */
package com.alibaba.aes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import aes.pagetrack.PageInfo;
import aes.pagetrack.PageInfoRegistry;
import aes.pagetrack.PageTracker;

import java.util.Objects;

public class AESLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        PageInfoRegistry pageInfoRegistry = PageInfoRegistry.Holder.INSTANCE;
        Objects.requireNonNull(pageInfoRegistry);
        // After this, the registry map holds no entry under this Activity's page key.
        pageInfoRegistry.pageInfos.remove(PageTracker.buildPageKey(activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // The identity comparison means pausing any Activity other than the current page sends
        // nothing. Checking for hitCount 10 first avoids the wrong-time warning in sendLeave2.
        if (PageInfoRegistry.Holder.INSTANCE.getOrCreatePageInfo(activity) == AES.currentPage2) {
            PageInfo pageInfo = AES.currentPage2;
            if (pageInfo != null && pageInfo.hitCount == 10) {
                AES.sendLeave2();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        AES.switchPage(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }
}
