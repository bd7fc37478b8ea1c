/* Stand-in for the mPaaS network SDK's misc logger (the maker's): writes through android.util.Log. */
package com.alipay.mobile.common.netsdkextdependapi;

import java.util.logging.Level;

public class InnerMiscUtil {
    public static void log(Level level, String msg, Throwable cause) {
        android.util.Log.println(level != null && level.intValue() >= Level.WARNING.intValue()
                ? android.util.Log.WARN : android.util.Log.INFO, "InnerMiscUtil", msg + (cause == null ? "" : " " + cause));
    }
}
