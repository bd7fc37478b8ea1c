// Stands in for the AMap location SDK's AMapLocationClient (com.amap.api.location): startLocation
// answers once, on the main thread, with the newest last known fix of android.location's
// providers; a mock fix fails unless the option allows mocks.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Both privacy calls do nothing in this stub, and the constructor checks neither. In AMap, the
     * client cannot be created until consent has been recorded through these calls.
     */
    public static void updatePrivacyShow(Context context, boolean show, boolean contains) { }

    public static void updatePrivacyAgree(Context context, boolean agree) { }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    /**
     * Ignores interval and onceLocation and answers a single time. AMap keeps reporting at the set
     * interval until stopLocation, unless onceLocation is set.
     */
    public void startLocation() {
        started = true;
        AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(result);
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        if (best == null) return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix");
        if (best.isFromMockProvider() && !option.isMockEnable())
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "mock location rejected");
        return new AMapLocation(best);
    }

    public void stopLocation() { started = false; }

    public void onDestroy() { started = false; listener = null; }
}
