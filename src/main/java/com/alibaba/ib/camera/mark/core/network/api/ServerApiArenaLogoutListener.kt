/*
 * Reacts to the HTTP client's logout signal by asking the account provider, when one is
 * registered, to run its logout method, then logs success.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.HttpClient
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.mpaas.mas.adapter.api.MPLogger

class ServerApiArenaLogoutListener : HttpClient.OnLogoutListener {
    override fun onLogout(code: Int) {
        IBProviderManager.getProvider("accountProvider")?.callMethod("logout", null) {
            MPLogger.debug("serverApi", "logout status success")
        }
    }
}
