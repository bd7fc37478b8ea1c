/*
 * Stops the shared BeaconManager singleton's beacon scan through stopBeaconScan2.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager

class StopBeaconScanTask {
    fun invokeSuspend() {
        BeaconManager.getInstance().stopBeaconScan2()
    }
}
