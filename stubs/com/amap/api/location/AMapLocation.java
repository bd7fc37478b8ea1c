// Stands in for the AMap location SDK's AMapLocation (com.amap.api.location): a fix of
// android.location with an error code; the reverse-geocode fields stay empty unless the fix's
// extras carry them (same names).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    public static final int ERROR_CODE_FAILURE_LOCATION = 15;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location fix) { super(fix); }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    private String geo(String key) {
        Bundle extras = getExtras();
        String value = extras == null ? null : extras.getString(key);
        return value == null ? "" : value;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    /**
     * Every successful fix reports LOCATION_TYPE_GPS here, whatever provider produced it. AMap
     * instead reports the actual source, such as network or cache.
     */
    public int getLocationType() { return errorCode == 0 ? LOCATION_TYPE_GPS : 0; }

    public String getAddress() { return geo("address"); }

    public String getCity() { return geo("city"); }

    public String getDistrict() { return geo("district"); }

    public String getStreet() { return geo("street"); }

    public String getStreetNum() { return geo("streetNum"); }

    public String getPoiName() { return geo("poiName"); }

    public String getAoiName() { return geo("aoiName"); }
}
