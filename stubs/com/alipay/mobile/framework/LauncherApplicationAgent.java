// Stands in for mPaaS's LauncherApplicationAgent (the maker's framework launcher): holds the
// application and its MicroApplicationContext; there are no framework bundles here, so the launch
// steps do nothing. Without MPInit it is made on first use for the running application.
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.framework.quinoxless.QuinoxlessBundleContext;

public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;

    private final Application application;
    private final MicroApplicationContext microApplicationContext;

    public LauncherApplicationAgent(Application application, QuinoxlessBundleContext bundleContext) {
        this.application = application;
        this.microApplicationContext = new MicroApplicationContext(application);
        synchronized (LauncherApplicationAgent.class) {
            instance = this;
        }
    }

    public static synchronized LauncherApplicationAgent getInstance() {
        if (instance == null) {
            new LauncherApplicationAgent(currentApplication(), null);
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public Context getApplicationContext() {
        return application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public void preInit() { }

    public void init() { }

    public void postLoad() { }

    public void loadServices() { }

    public void restoreState() { }

    public void postInit() { }
}
