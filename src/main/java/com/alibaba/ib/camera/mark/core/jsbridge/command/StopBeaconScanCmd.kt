/*
 * Handles the bridge call named bluetooth.stop by calling stopBeaconScan2 on the BeaconManager
 * instance, then replying with code 0 and ok.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.alipay.mobile.h5container.api.H5BridgeContext

class StopBeaconScanCmd : ICommand() {
    override fun getName(): String {
        return "bluetooth.stop"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<Any> {
        BeaconManager.getInstance().stopBeaconScan2()
        // The reply does not depend on what stopBeaconScan2 did; it is sent whenever that call
        // returns without throwing.
        return JSResponse(0, "ok")
    }
}
