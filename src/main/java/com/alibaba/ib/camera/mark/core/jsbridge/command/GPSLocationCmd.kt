/*
 * Bridge command for one high-accuracy location fix. It builds an AMap client and lets
 * GpsLocationListener turn the fix into a response, then destroys the client and answers the page.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.alipay.mobile.h5container.api.H5BridgeContext
import jsbridge.callbacks.GpsLocationListener

/**
 * "location.gps": one GPS fix ({longitude, latitude}) answered through GpsLocationListener.
 */
class GPSLocationCmd : ICommand() {
    override fun isAsync(): Boolean = true

    override fun getName(): String = "location.gps"

    override suspend fun executeAsync(
        context: H5BridgeContext,
        params: JSONObject,
        callback: (JSResponse<*>) -> Unit
    ) {
        // A page that has closed gets an error and nothing is started.
        val activity = context.activity ?: return callback(JSResponse<Any>(-1, "当前页面已关闭"))
        // The application context keeps the client from holding on to the activity.
        val client = AMapLocationClient(activity.applicationContext)
        client.setLocationOption(AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // Once-location mode stops the client after a single fix.
            isOnceLocation = true
        })
        client.setLocationListener(GpsLocationListener(this) {
            // The client is released before the page hears the answer.
            client.onDestroy()
            callback(it)
        })
        client.startLocation()
    }
}
