// Stands in for mPaaS Quinoxless's bundle context (the maker's): the application the framework's
// bundles run in.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessBundleContext {
    public final Application application;

    public QuinoxlessBundleContext(Application application) {
        this.application = application;
    }
}
