/*
 * Answers the bluetooth.list bridge call with a snapshot of the beacons BeaconManager has scanned,
 * or with error 2401 when there are none.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.util.Log
import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.alibaba.ib.camera.mark.core.service.beacon.IBeaconBean
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * jsbridge调用扫描到的beacons
 */
class ObtainBeaconsCmd: ICommand() {


    override fun getName(): String {
        return "bluetooth.list"
    }

    override suspend fun execute(context: H5BridgeContext, data: JSONObject): JSResponse<Beacons> {
        var beacons = ArrayList<IBeaconBean>()
        val beaconManager = BeaconManager.getInstance()
        // Copying under beaconManager.lock gives a list that later scan updates cannot change
        // while it is being returned.
        synchronized(beaconManager.lock) {
            beacons.addAll(beaconManager.beacons)
            Log.d("===BeaconManager", "singleBeaconLocation scannedBeacons size ${beaconManager.beacons.size}")
        }
        Log.d("ObtainBeaconsCmd", "beacon size ${beacons.size}")
        if(beacons.isEmpty()) {
            return JSResponse(2401, "没有可扫描的beacon", null)
        }
        return JSResponse(0, "ok", Beacons(beacons))
    }

    /**
     * Keep makes the shrinker retain this wrapper and its beacons field, which form the response
     * data.
     */
    @Keep
    data class Beacons(
        val beacons: List<IBeaconBean>
    )
}
