/*
 * Stand-in for mPaaS push's IntentUtils (com.alipay.pushsdk.util, the maker's, not served):
 * PendingIntent flags made immutable where the platform asks for it (API 23 and up).
 */
package com.alipay.pushsdk.util;

import android.app.PendingIntent;
import android.os.Build;

public class IntentUtils {
    public static int immutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
