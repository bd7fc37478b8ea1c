/*
 * Returns the current value of one mPaaS config entry to the page for mpaasconfig.get. The key
 * from the call parameters is passed to MPaaSConfig.getConfigNow, and its result goes back as data
 * with code 0. Any exception gives code 2801 and a fixed message.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alipay.mobile.h5container.api.H5BridgeContext

class MPaaSConfigGetCmd : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any>{
        return runCatching{
            // A missing key parameter is passed to getConfigNow as null.
            val key = params.getString("key")
            MPaaSConfig.getConfigNow(key)
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "ok", data = it)
            },
            onFailure = {
                JSResponse(code = 2801, msg = "离线数据获取失败")
            }
        )
    }

    override fun getName(): String {
        return "mpaasconfig.get"
    }
}
