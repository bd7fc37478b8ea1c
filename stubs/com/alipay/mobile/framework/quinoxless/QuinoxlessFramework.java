/*
 * Stand-in for the mPaaS Quinoxless framework starter (the maker's): there is no framework to
 * start here, so init() does nothing; the mode flag is only kept.
 */
package com.alipay.mobile.framework.quinoxless;

public class QuinoxlessFramework {
    private static volatile boolean quinoxlessMode;

    public static void init() {
    }

    public static void setQuinoxlessMode(android.app.Application application) {
        quinoxlessMode = true;
    }

    public static boolean isQuinoxlessMode() {
        return quinoxlessMode;
    }
}
