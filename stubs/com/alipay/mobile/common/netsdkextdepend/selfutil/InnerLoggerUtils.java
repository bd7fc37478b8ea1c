/* Stand-in for the mPaaS network SDK's inner logger (the maker's): writes through android.util.Log. */
package com.alipay.mobile.common.netsdkextdepend.selfutil;

public class InnerLoggerUtils {
    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
