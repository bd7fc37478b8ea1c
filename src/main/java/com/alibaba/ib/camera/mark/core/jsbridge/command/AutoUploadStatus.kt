/*
 * JS bridge command "sync.db.status" that asks AutoUploadBizProvider for its status and returns it
 * to the page as a string.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger

class AutoUploadStatus: ICommand() {

    override fun getName(): String {
        return "sync.db.status"
    }

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        return runCatching {
            val providers = IBProviderManager.providers
            val provider = if (providers == null) {
                MPLogger.debug("IBUtil", "providerMap is null")
                null
            } else {
                providers["AutoUploadBizProvider"]
            }
            // Stays 0 when the provider map or the entry is missing, or when the result is not an
            // Int. The value returned is whatever the callback has set by the time callMethod
            // returns.
            var status = 0
            provider?.callMethod("getStatus", null) {
                if (it is Int) {
                    status = it
                }
            }
            // Returned as a string, for example "0". runCatching maps any exception to code -1
            // with its message, and success to code 0 with this data.
            status.toString()
        }.fold(
            onSuccess = { JSResponse(0, "ok", it) },
            onFailure = { JSResponse(-1, "获取同步状态失败 ${it.message ?: ""}") }
        )
    }

}
