/*
 * Starts a background token refresh when the HTTP client reports an expired token. It does nothing
 * when the network is down or another refresh already holds the flag. The coroutine picks the team
 * or the regular refresh call by the current member's client type.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.framework.HttpClient
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.mpaas.mas.adapter.api.MPLogger

class ServerApiArenaRefreshTokenListener : HttpClient.OnRefreshTokenListener {
    override fun onRefreshToken(code: Int) {
        // This check runs before the flag is taken, so an offline call leaves the flag free for a
        // later attempt.
        if (!NetWorkManager.networkAvailable) {
            return
        }
        // Only one token refresh may run at a time. ServerApiRefreshTokenSuccess and
        // ServerApiRefreshTokenFailure clear this flag.
        if (!ServerApi.refreshing.compareAndSet(false, true)) {
            return
        }
        val refreshJob: suspend CoroutineScope.() -> Unit = {
            val type = IBAccount.getInstance().user?.member?.getClientType()
            if (type != CLIENTTYPE.HERMA) {
                MPLogger.debug("refreshToken", "refreshToken from network1")
                ServerApi.refreshToken(null)
            }else{
                ServerApi.refreshTeamToken(null)
            }
        }
        CoroutineScope(Dispatchers.Default).launch(block = refreshJob)
    }
}
