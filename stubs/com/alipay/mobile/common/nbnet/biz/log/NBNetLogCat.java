/* Stand-in for the mPaaS NBNet logger (the maker's): writes through android.util.Log. */
package com.alipay.mobile.common.nbnet.biz.log;

public class NBNetLogCat {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
