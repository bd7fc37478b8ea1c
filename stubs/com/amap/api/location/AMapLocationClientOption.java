// Stands in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location): the
// settings the code makes; the stand-in client reads only isMockEnable.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000, httpTimeOut = 30000;
    /**
     * Apart from mockEnable, these settings are stored but change nothing in this stub. AMap acts
     * on mode, interval, address lookup and GPS preference.
     */
    private boolean needAddress = true, mockEnable = true, onceLocation, locationCacheEnable = true, sensorEnable, gpsFirst;

    public AMapLocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }
    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public void setHttpTimeOut(long timeOut) { httpTimeOut = timeOut; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean need) { needAddress = need; }
    public boolean isMockEnable() { return mockEnable; }
    public void setMockEnable(boolean enable) { mockEnable = enable; }
    public boolean isOnceLocation() { return onceLocation; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    public boolean isLocationCacheEnable() { return locationCacheEnable; }
    public void setLocationCacheEnable(boolean enable) { locationCacheEnable = enable; }
    public boolean isSensorEnable() { return sensorEnable; }
    public void setSensorEnable(boolean enable) { sensorEnable = enable; }
    public boolean isGpsFirst() { return gpsFirst; }
    public void setGpsFirst(boolean first) { gpsFirst = first; }
}
