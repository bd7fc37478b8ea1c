/*
 * Tears down the script engine for the calling page's app id when the page calls script.unstall.
 * Success gives code 0 with no data. Any exception from the id lookup or from destroyEngine gives
 * code -1 with the exception's localized message.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alipay.mobile.h5container.api.H5BridgeContext

class IBUninstallJSCmd: ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        return runCatching {
            val engineId = ViewBindingAdapters.getAppId(context)
            // The return value of destroyEngine is not used. Only whether the call throws decides
            // which response is built.
            IBJavaScriptEngine.destroyEngine(engineId)
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "脚本卸载成功")
            },
            onFailure = {
                JSResponse(code = -1, msg = "脚本卸载失败 ${it.localizedMessage}")
            }
        )
    }

    override fun getName(): String {
        return "script.unstall"
    }
}
