// Stands in for mPaaS's MicroApplicationContext (the maker's framework): the services the framework
// offers by interface name (here only Nebula's H5Service, through MPFramework) and the activity on
// top.
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.mpaas.framework.adapter.api.MPFramework;

import java.lang.ref.WeakReference;

public class MicroApplicationContext {
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private Context startActivityContext;

    MicroApplicationContext(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle state) { }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { topActivity = new WeakReference<>(activity); }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) {
                    if (topActivity.get() == activity) topActivity = new WeakReference<>(null);
                }
            });
        }
    }

    /** The service registered under the interface name, or null when the framework has none. */
    public Object findServiceByInterface(String interfaceName) {
        return MPFramework.getExternalService(interfaceName);
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public void setStartActivityContext(Context context) {
        startActivityContext = context;
    }
}
