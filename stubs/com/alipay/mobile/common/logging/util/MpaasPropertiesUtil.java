/* Stand-in for the mPaaS logging API (the maker's): the mPaaS app id, read from the manifest meta-data "mpaas.appId" when present. */
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MpaasPropertiesUtil {
    public static String getAppID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("mpaas.appId") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
