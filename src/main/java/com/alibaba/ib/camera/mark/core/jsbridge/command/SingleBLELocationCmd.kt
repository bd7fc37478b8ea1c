/*
 * Finds the nearest beacon from a list the page sends and gives it a readable description. The
 * beacons array is mapped to BeaconInfo objects and passed to BeaconManager.locateSingleBeacon.
 * The nearest beacon is then serialized to JSON so its fields can be read by name. Those names
 * come from the remote config key bluetooth_beacon_location_format, or from a default of four
 * names. Their values, joined by spaces, become nearestBeacon.desc before the PositionResult is
 * returned with code 0.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.alibaba.ib.camera.mark.core.service.beacon.bean.BeaconInfo
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionResult
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * 蓝牙定位
 */
class SingleBLELocationCmd : ICommand() {

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<PositionResult?> {

        val beacons = params.getJSONArray("beacons")
            .toJavaList(BeaconInfo::class.java)

        beacons.forEach { it.longitude = it.latitude }
        val positionResult = BeaconManager.getInstance().locateSingleBeacon(beacons)

        // A null result and a result without a nearest beacon both end here with code 2403.
        if (positionResult?.nearestBeacon == null) {
            return JSResponse(2403, "没有符合条件的轴网信息")
        }

        // Going through a JSON string turns the bean into a JSONObject, so each configured field
        // can be looked up by its string key.
        val nearestBeacon = JSON.parseObject(JSON.toJSONString(positionResult.nearestBeacon))

        var textFieldMap = MPaaSConfig
            .getConfigNow("bluetooth_beacon_location_format")
            .takeIf { !TextUtils.isEmpty(it) }
            ?.let { JSON.parseObject(it, JSONArray::class.java) }


        // A missing config and an empty array both fall back to the default four field names.
        if (textFieldMap == null || textFieldMap.isEmpty()) {
            textFieldMap = JSON.parseArray("[\"areaName\",\"buildName\",\"floorName\",\"blockName\"]")
        }

        var desc = StringBuilder("")

        // Every value gets a trailing space, and a missing field appends the text null: areaName
        // A, buildName B, floorName 3F and no blockName give "A B 3F null ".
        textFieldMap?.forEach { k ->
            desc.append(nearestBeacon.getString(k.toString()) + " ")
        }

        positionResult?.nearestBeacon?.desc = desc.toString()

        return JSResponse(0, "ok", positionResult)
    }

    override fun getName(): String {
        return "location.single"
    }

}
