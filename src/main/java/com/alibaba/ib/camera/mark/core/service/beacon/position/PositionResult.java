/*
 * Carries a locate result: one nearest beacon record and a list of beacon records, both public and
 * mutable.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.position;

import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean;

import java.util.List;

/**
 * 定位结果
 */
public class PositionResult {

    /** 最近一个点作为精准值 */
    public BeaconDbBean nearestBeacon;

    public List<BeaconDbBean> beacons;
}
