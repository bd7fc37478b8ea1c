/*
 * Bridge command that installs a script into the JavaScript engine of the app behind this bridge
 * context and answers only success or failure.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * "script.install": starts a fresh engine for the script app tied to this bridge context, then
 * runs params["script"] and the app's onStart on the engine's thread.
 */
class IBInstallJSCmd : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val script = params.getString("script")
        // A null or empty script is refused before any engine is touched.
        if (script.isNullOrEmpty()) {
            return JSResponse(-1, "缺少必要参数:script")
        }
        // Success only means nothing was thrown while getting the engine and handing over the
        // block; the script's own value is not returned.
        return runCatching {
            // The app id also serves as the engine id, so each app gets its own engine and pool.
            val engineId = ViewBindingAdapters.getAppId(context)
            val engine = IBJavaScriptEngine.getIBJavaScriptEngine(engineId)
            IBJavaScriptEngine.getQuickJsPool(engineId)?.execute {
                // The script runs before the start script, so onStart sees what the script
                // defined.
                engine.executeScript(script)
                engine.executeAppStartScript()
            }
        }.fold(
            onSuccess = { JSResponse(0, "脚本安装成功") },
            onFailure = { JSResponse(-1, "脚本安装失败 ${it.localizedMessage}") }
        )
    }

    override fun getName(): String {
        return "script.install"
    }
}
