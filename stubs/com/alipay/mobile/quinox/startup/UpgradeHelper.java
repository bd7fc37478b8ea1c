// Stands in for mPaaS quinox's UpgradeHelper (the maker's framework): it prepares the framework for
// an upgrade check; there is no framework here, so init has nothing to do.
package com.alipay.mobile.quinox.startup;

import android.content.Context;

public class UpgradeHelper {
    private static UpgradeHelper instance;
    private final Context context;

    private UpgradeHelper(Context context) {
        this.context = context;
    }

    public static synchronized UpgradeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeHelper(context);
        }
        return instance;
    }

    public void init() {
    }
}
