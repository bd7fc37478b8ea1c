/*
 * Handles login.reEntry by asking the account provider to log out, then finishing the hosting
 * activity once the provider's callback fires. The code 0 response is returned at once without
 * waiting for that callback. The page therefore sees success even when no accountProvider is found
 * and nothing happens.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger
import com.uc.webview.export.CookieManager

class LogoutCmd: ICommand() {
    override fun getName(): String {
        return "login.reEntry"
    }

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val cookie = CookieManager.getInstance().getCookie("*.service.example")
        // Only whether the cookie is present is logged, never its content.
        MPLogger.debug("MiniAppFragment.TAG", "cookie " + if (cookie.isNullOrEmpty()) "empty" else "present")
        IBProviderManager.getProvider("accountProvider")?.callMethod(
            "logout",null) {
            MPLogger.debug("MiniAppFragment.TAG", "logout status success")
            // If the bridge context has no activity, the safe call does nothing and no screen is
            // closed.
            context.activity?.finish()
        }
        return JSResponse(code = 0, msg = "ok");
    }
}
