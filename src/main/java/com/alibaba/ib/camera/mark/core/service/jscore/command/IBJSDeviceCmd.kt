/*
 * Builds JS objects describing the device, the platform and the client app for the script engine.
 * Each getter fills a fresh object in the given context from Android build fields, application
 * info or fixed strings.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import android.os.Build
import com.alibaba.ib.camera.mark.IBApplication
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.ta.utdid2.device.DeviceInfo

object IBJSDeviceCmd {
    fun getDeviceInfo(
        params: Any,
        callback: JSFunction?,
        context: JSContext
    ): JSObject? {
        val result = com.quickjs.JSObject(context)
        // deviceId comes from the device utdid and is null when no device info is available.
        result.set("deviceId", DeviceInfo.getDevice(IBApplication.instance)?.getUtdid())
        result.set("deviceType", "mobile")
        result.set("deviceBrand", Build.BRAND)
        result.set("deviceModel", Build.MODEL)
        return result
    }

    // 查询平台相关信息
    fun getSystemInfo(
        params: Any,
        callback: JSFunction?,
        context: JSContext
    ): JSObject? {
        val result = JSObject(context)
        // os carries the manufacturer brand, not an operating system name.
        result.set("os", Build.BRAND)
        result.set("osVersion", Build.VERSION.RELEASE)
        return result
    }

    // 查询CLIENT相关信息
    fun getClientInfo(
        params: Any,
        callback: JSFunction?,
        context: JSContext
    ): JSObject? {
        val result = JSObject(context)
        // version is a fixed string, not read from the installed package.
        result.set("version", "5.0.0.0")
        // The label text is loaded through the package manager.
        result.set("name", IBApplication.instance.applicationInfo.loadLabel(IBApplication.instance.packageManager).toString())
        var bundleId = IBApplication.instance.packageName
        // One package name is reported under a different fixed bundle id; every other package name
        // passes through unchanged.
        if ("com.alibaba.ib.ibrick" == bundleId) {
            bundleId = "com.alibaba.ib.elephant"
        }
        result.set("bundleId", bundleId)
        return result
    }
}
