/*
 * Checks each precondition for scanning grid beacons in order, then starts a scan with the UUIDs
 * from params. Each failed check returns its own code: 2305 for missing UUIDs, 2301 for no BLE
 * support, 2303 for location service off, 2304 for no fine location permission, and 2302 for a
 * disabled adapter, missing Android 12 Bluetooth permissions or a failed scan start. Code 0 means
 * the scan started. Checks the user can fix also open a prompt or a settings screen on the host
 * activity, but the call still fails, so the page has to retry.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.beacon.BeaconManager
import com.alibaba.ib.camera.mark.core.util.permission.Permissions
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.mas.adapter.api.MPLogger

/**
 * 开始扫描轴网蓝牙信标
 * bluetooth.start
 */
class StartBeaconScanCmd : ICommand() {

    @RequiresApi(Build.VERSION_CODES.P)
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val uuids = params.getJSONArray("uuids")

        // isNullOrEmpty covers both an absent "uuids" key and an empty array.
        if (uuids.isNullOrEmpty()) {
            return JSResponse(2305, "UUID参数错误")
        }

        val appContext = context.activity
        if (!BeaconManager.getInstance().isSupport(appContext)) {
            return JSResponse(2301, "当前设备不支持蓝牙低功耗")
        }

        // 获取系统服务
        val locationManger = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // From API 28 the single location switch decides; before that, GPS or network being on is
        // enough. A null LocationManager counts as disabled in both branches.
        val isServiceEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManger?.isLocationEnabled == true
        } else {
            // 获取位置服务，GPS是否可用
            val gpsProvider = locationManger?.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // 获取位置服务，NET是否可用
            val networkProvider =
                locationManger?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // 判断是否开启位置信息
            gpsProvider == true || networkProvider == true
        }

        if (!isServiceEnabled) {
            // Only an H5Activity host shows the prompt; its callback opens the system location
            // settings screen as a new task.
            if (context.getActivity() is H5Activity) {
                Permissions.startPermissions("位置服务权限", context.getActivity() as H5Activity) {
                    context.getActivity()?.startActivity(Intent().apply {
                        action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }

            return JSResponse(2303, "位置服务不可用")
        }

        if (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The permission prompt is shown only for H5Activity hosts; the 2304 response is
            // returned either way.
            if (context.getActivity() is H5Activity) {
                Permissions.startPermissions("位置信息权限", context.getActivity() as H5Activity)
            }

            return JSResponse(2304, "位置服务权限禁止")
        }

        // A false result from initialize2 launches the system enable-Bluetooth request with
        // request code 996, and the call fails with 2302.
        val bluetoothAdapter = BeaconManager.getInstance().initialize2(appContext)
        if (bluetoothAdapter == false) {
            context.getActivity()?.run {
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
                    putExtra(
                        BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
                        300
                    )
                }, 996)
            }
            return JSResponse(2302, "蓝牙服务不可用")
        }

        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from Android 12 (API 31), so older
        // devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (context.getActivity() is H5Activity) {
                    Permissions.startPermissions("连接附近的设备", context.getActivity() as H5Activity)
                }
                return JSResponse(2302, "连接附近的设备")
            }
        }
        // A failure to start the scan is logged and reported as Bluetooth unavailable (2302).
        kotlin.runCatching {
           // The JSON array is converted to a list of strings before it is handed to the scanner.
           BeaconManager.getInstance().startBeaconScan2(uuids.toJavaList(String::class.java))
        }.also {
            if (it.isFailure) {
                // An exception without a message is logged as an empty string.
                MPLogger.debug("bluetooth.start", it.exceptionOrNull()?.message ?: "")
                return JSResponse(2302, "蓝牙服务不可用")
            }
        }
        return JSResponse(code = 0, msg = "ok")
    }

    override fun getName(): String {
        return "bluetooth.start"
    }
}
