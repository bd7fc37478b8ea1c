/*
 * Handles location.multiple by turning the page's beacons array into BeaconInfo objects and
 * passing the list to the BeaconManager singleton for a multi-beacon position fix. It returns that
 * PositionResult as code 0, or code 2403 when no fix is produced.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.alibaba.ib.camera.mark.core.service.beacon.bean.BeaconInfo
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionResult
import com.alipay.mobile.h5container.api.H5BridgeContext

class MultiBLELocationCmd : ICommand() {

    override fun getName(): String =
        "location.multiple"

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<PositionResult> {
        val listBeaconInfo = params.getJSONArray("beacons")
            .toJavaList(BeaconInfo::class.java)

        listBeaconInfo.forEach { it.longitude = it.latitude }
        val beaconManager = BeaconManager.getInstance()
        val positionResult = beaconManager.locateMultiBeacon(listBeaconInfo)

        // A null result from locateMultiBeacon is the only failure this command reports as a
        // response.
        return if (positionResult == null) {
            JSResponse(2403, msg = "没有符合条件的轴网信息")
        } else {
            JSResponse(0, msg = "ok", data = positionResult)
        }
    }
}
