/* Stand-in for the dexpatch SDK's logger (the maker's): writes through android.util.Log. */
package com.alipay.dexpatch.m;

public class DexPatchLogger {
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
