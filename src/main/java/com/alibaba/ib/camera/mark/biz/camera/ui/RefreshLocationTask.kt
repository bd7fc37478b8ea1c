/*
 * Configures the shared BeaconManager singleton from remote config and then starts a beacon scan.
 * Three JSON config values are read in turn, each after loadConfigImmediately(0L): the UUID list,
 * the beacon_log user list and the scan interval, plus a location method from MPaaSConfig. Every
 * value falls back to a default when its config is empty. All settings are written onto the
 * manager before startScan, and results go to a callback built around the fragment's watermark
 * view model.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.mpaas.configservice.adapter.api.MPConfigService

class RefreshLocationTask(private val fragment: CameraFragment) {
    fun invokeSuspend() {
        BeaconManager.getInstance().initialize2(IBApplication.instance)
        val lbsManager = BeaconManager.getInstance()
        val uuidsConfig = "bluetooth_beacon_uuid_list"
        MPConfigService.loadConfigImmediately(0L)
        val uuidsJson = MPConfigService.getConfig(uuidsConfig)
        val mUuidJson = if (TextUtils.isEmpty(uuidsJson)) null else JSON.parseObject(
            uuidsJson,
            JSONObject::class.java
        )
        val mUuidList = ArrayList<String>()
        // Only a non-empty "uuids" array is copied, and the cast expects every entry in it to be a
        // string.
        mUuidJson?.let { json ->
            val mUuids: JSONArray? = json.getJSONArray("uuids")
            if (mUuids != null && mUuids.size > 0) {
                @Suppress("UNCHECKED_CAST")
                mUuidList.addAll(mUuids.toList() as List<String>)
            }
        }
        // Fall back to the built-in UUIDs when the remote config has none
        if (mUuidList.isEmpty()) {
            mUuidList.addAll(lbsManager.defaultUuids)
        }
        val configName = "bluetooth_beacon_location_method"
        val beaconLocationMethod = MPaaSConfig.getConfigNow(configName)
        // userId stays empty unless a user with a member is present.
        var userId = ""
        IBAccount.getInstance().user?.let {
            it.member?.let {
                userId = it.getMemberId()
            }
        }
        val beaconLogConfig = "beacon_log"
        MPConfigService.loadConfigImmediately(0L)
        val beaconLogJson = MPConfigService.getConfig(beaconLogConfig)
        val mBeaconLogJson = if (TextUtils.isEmpty(beaconLogJson)) null else JSON.parseObject(
            beaconLogJson,
            JSONObject::class.java
        )
        var reportingEnabled = false
        mBeaconLogJson?.let {
            val beaconLogUserIdsList: JSONArray? = it.getJSONArray("userIds")
            // Reporting is on only when the beacon_log config lists this user's id; a missing
            // config or userIds array leaves it false.
            reportingEnabled = beaconLogUserIdsList?.contains(userId) == true
        }
        lbsManager.resultListener = BeaconLocationCallback(fragment.watermarkViewModel)
        // Any method value other than exactly "single", including null, selects non-single mode.
        lbsManager.singleBeaconMode = "single" == beaconLocationMethod
        lbsManager.uuids = mUuidList
        lbsManager.reportingEnabled = reportingEnabled
        val beaconScanTimeConfig = "bluetooth_beacon_scan_time"
        MPConfigService.loadConfigImmediately(0L)
        val beaconScanTimeJson = MPConfigService.getConfig(beaconScanTimeConfig)
        val mScanTime =
            if (TextUtils.isEmpty(beaconScanTimeJson)) null else JSON.parseObject(
                beaconScanTimeJson,
                Long::class.javaObjectType
            )
        // Falls back to 3000 ms when the scan-time config is empty; for example, a config of
        // "5000" gives 5000.
        lbsManager.calcIntervalMillis = mScanTime ?: 3000L
        // Called last, so the scan starts with the listener, UUIDs, mode, reporting flag and
        // interval already set.
        BeaconManager.getInstance().startScan()
    }
}
