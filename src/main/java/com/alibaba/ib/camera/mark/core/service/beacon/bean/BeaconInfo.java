/*
 * Plain holder for a beacon's latitude, longitude, major and minor values.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.bean;

public class BeaconInfo {
    public Double latitude;
    public Double longitude;
    public Integer major;
    public Integer minor;
}
