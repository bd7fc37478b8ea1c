// Stands in for mPaaS logging's MpaasPropertiesUtil (the maker's): a value of the app's manifest
// meta-data.
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MpaasPropertiesUtil {
    /** The meta-data value under key, as text; null when absent. */
    public static String getKeyFromManifest(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The mPaaS app id: the manifest meta-data "mpaas.appId"; null when absent. */
    public static String getAppID(Context context) {
        return getKeyFromManifest(context, "mpaas.appId");
    }
}
