/*
 * Answers a page's bridge call with whether the script engine for the calling app is running, as a
 * JSON object with an isRunning field. The lookup and the JSON build both run inside runCatching,
 * so any exception becomes a response that carries the exception's localized message and no data.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alipay.mobile.h5container.api.H5BridgeContext

class IBIsRunningJSCmd: ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        return runCatching {
            // The app id read from the bridge context is the key passed to IBJavaScriptEngine.
            val engineId = ViewBindingAdapters.getAppId(context)
            JSONObject().apply {
                put("isRunning", IBJavaScriptEngine.isEngineRunning(engineId))
            }
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "查询脚本状态成功", data = it)
            },
            onFailure = {
                JSResponse(code = 0, msg = "查询脚本状态失败 ${it.localizedMessage}")
            }
        )
    }

    override fun getName(): String {
        return "script.isRunning"
    }
}
