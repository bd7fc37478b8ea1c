/*
 * Opens the routed URL itself in Nebula, after the same tap throttle and token check as the
 * material router. With a valid token it sets the cookie and opens the page at once. Otherwise one
 * token refresh runs on a background coroutine, and the page opens only if the refresh succeeds.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.content.Context
import android.view.View
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.mpaas.nebula.adapter.api.MPNebula
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.utils.ViewBindingAdapters

/**
 * 打开网络原生路由
 */
class NebulaOnlineRouter(path: String) : IRouter(path) {
    /**
     * Guards against overlapping refreshes. It is set before the launch and reset in the callback
     * on both outcomes, so after a failed refresh the next call can try again.
     */
    var loading = false
    override fun navigate(context: Context, url: String) {
        val v = View(context).apply {
            id = R.id.tv_material
        }
        // isFastClick gets the shared id and a 2000 ms window; a true result drops this call.
        if (ViewBindingAdapters.isFastClick(v, 2000L)) {
            return
        }
        val token = IBAccount.getInstance().user?.member?.getToken()
        if (token?.isValid() != true) {
            if (loading) {
                return
            }
            loading = true
            // token 失效或没有，需要刷新
            CoroutineScope(Dispatchers.Default).launch {
                ServerApi.refreshToken { ret ->
                    if (ret) {
                        // The URL is opened as received, with no cookie set on this path.
                        MPNebula.startUrl(url)
                    } else {
                        // 刷新 Token 失败
                        ShowToast.show("网络异常，请稍后再试")
                    }
                    loading = false
                }
            }
        } else {
            CookieManager.setCookie(HttpController.defaultPair.first)
            MPNebula.startUrl(url)
        }
    }

}
