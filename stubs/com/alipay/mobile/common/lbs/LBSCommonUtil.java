/* Stand-in for the mPaaS LBS SDK (the maker's): the permission and GPS-switch checks, answered by the platform. */
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class LBSCommonUtil {
    public static boolean hasLocationPermission() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        return context != null && context.checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsSwitchOPen() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
