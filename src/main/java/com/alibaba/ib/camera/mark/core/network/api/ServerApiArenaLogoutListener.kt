package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.HttpClient
import com.alibaba.ib.camera.mark.core.util.IBProviderManager

class ServerApiArenaLogoutListener : HttpClient.OnLogoutListener {
    override fun onLogout(code: Int) {
        // If getProvider returns null, nothing happens and nothing is logged; code is ignored.
        IBProviderManager.getProvider("accountProvider")?.callMethod("logout", null) {
            logMpDebug(tag = "serverApi", msg = "logout status success")
        }
    }
}
