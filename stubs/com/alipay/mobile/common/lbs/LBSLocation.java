/* Stand-in for the mPaaS LBS SDK (the maker's): a location fix. */
package com.alipay.mobile.common.lbs;

public class LBSLocation {
    private double latitude;
    private double longitude;
    private boolean wifiCompensation;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWifiCompensation() {
        return wifiCompensation;
    }

    public void setWifiCompensation(boolean wifiCompensation) {
        this.wifiCompensation = wifiCompensation;
    }
}
