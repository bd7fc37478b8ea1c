/*
 * Holds one beacon's x, y, measured distance and identifying strings; computePosition needs x, y
 * and distance non-null.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.position;

/**
 * beacon圆数据，用于三点定位
 */
public class PositionBeacon {

    public String macAddress;
    public String deviceName;
    public Double y;
    public Double x;
    public Double distance;
    public String beaconUuid;
}
