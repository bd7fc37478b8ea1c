/*
 * Holds one lazily created AMap location client for the app, built under a lock and configured for
 * a single high-accuracy fix with address lookup. Callers build it with initLocationClient, attach
 * a listener, start it, and release it with destroy. After destroy, initLocationClient builds a
 * new client.
 */
package com.alibaba.ib.camera.mark.core.service.location

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

class AMapManager {
    companion object {
        val instance: AMapManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AMapManager() }
    }

    var locationClient: AMapLocationClient? = null
        private set

    fun initLocationClient(context: Context) {
        // Repeated calls keep the existing client. If the constructor throws, the exception is
        // swallowed and the client stays null, so callers' safe calls do nothing.
        if (locationClient == null) {
            try {
                locationClient = AMapLocationClient(context)
                locationClient?.setLocationOption(
                    AMapLocationClientOption().apply {
                        locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                        interval = 8000
                        isNeedAddress = true
                        isMockEnable = false
                        httpTimeOut = 20000
                        isOnceLocation = true  //获取一次定位结果
                        isLocationCacheEnable = false  //关闭缓存机制
                        isSensorEnable = true
                        isGpsFirst = false
                    }
                )
            } catch (e: Exception) {
            }
        }
    }

    fun destroy() {
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        // Clearing the reference is what lets the next initLocationClient create a fresh client.
        locationClient = null
    }
}
