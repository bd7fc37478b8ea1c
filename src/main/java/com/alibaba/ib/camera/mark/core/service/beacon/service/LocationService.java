/*
 * Contract for turning the beacons seen in a scan into a PositionResult, with locate as the main
 * entry and locateFallback as a second, separately implemented way to get one.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.service;

import com.alibaba.ib.camera.mark.core.service.beacon.bean.BeaconInfo;
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionResult;

import java.util.List;

public interface LocationService {

    /**
     * 计算定位
     * @param beaconList 检测到的所有周期有效的beacon
     */
    PositionResult locate(List<BeaconInfo> beaconList);

    /**
     * 自定义算法获取定位
     * @param beaconList 检测到的所有周期有效的beacon
     */
    PositionResult locateFallback(List<BeaconInfo> beaconList);
}
