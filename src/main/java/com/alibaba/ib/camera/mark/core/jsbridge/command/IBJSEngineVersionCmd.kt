/*
 * Returns the version that the script running in the calling app's engine reports, by evaluating
 * app.version() inside that engine. The result goes into a JSON object under version. Any
 * exception from the engine lookup or the script run becomes a response whose message carries the
 * exception text and has no data.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alipay.mobile.h5container.api.H5BridgeContext

class IBJSEngineVersionCmd: ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        return runCatching {
            val engineId = ViewBindingAdapters.getAppId(context)
            JSONObject().apply {
                val version = IBJavaScriptEngine.getIBJavaScriptEngine(engineId)
                    .executeScript("app.version()")
                // Only a String result is stored. A null or non-string result leaves the object
                // empty, so the caller receives {} with the success message.
                if (version != null && version is String) put("version", version)
            }
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "获取脚本版本成功", data = it)
            },
            onFailure = {
                JSResponse(code = 0, msg = "获取脚本版本失败 ${it.localizedMessage}")
            }
        )
    }

    override fun getName(): String {
        return "script.version"
    }
}
