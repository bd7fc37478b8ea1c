/*
 * Opens the material page in Nebula. Each call reloads config, reads the material JSON and picks
 * the URL for the current environment, then throttles repeated taps. With a valid token it sets
 * the cookie and opens the page at once. Otherwise it refreshes the token on a background
 * coroutine and opens the page from the callback. The loading field stops a second refresh from
 * starting while one is pending.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.nebula.adapter.api.MPNebula
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.utils.ViewBindingAdapters

/**
 * 原生路由
 */
class MaterialRouter(path: String) : IRouter(path) {
    /**
     * Set before a refresh starts and cleared in its callback on success or failure; while true,
     * calls without a valid token return at once.
     */
    var loading = false
    override fun navigate(context: Context, url: String) {
        // The config is reloaded before it is read, so the lookup below sees the loaded values.
        MPConfigService.loadConfigImmediately(0)
        val config = MPConfigService.getConfig("material")
        // An empty config gives null, so each branch below then yields an empty string.
        val configObject = if (TextUtils.isEmpty(config)) null else JSON.parseObject(
            config,
            JSONObject::class.java
        )
        // Index 0, 1 and 2 pick the test, pre and prod keys, and any other index also uses prod; a
        // missing key gives an empty string.
        val materialUrl = if (EnvStore.getInstance().getEnvIndex() == 0) {
            configObject?.getString("test") ?: ""
        } else if (EnvStore.getInstance().getEnvIndex() == 1) {
            configObject?.getString("pre") ?: ""
        } else if (EnvStore.getInstance().getEnvIndex() == 2) {
            configObject?.getString("prod") ?: ""
        } else {
            configObject?.getString("prod") ?: ""
        }
        // A new View with only the shared id goes to isFastClick with a 2000 ms window; a true
        // result ends the call.
        val v = View(context).apply {
            id = R.id.tv_material
        }
        if (ViewBindingAdapters.isFastClick(v, 2000L)) {
            return
        }
        val token = IBAccount.getInstance().user?.member?.getToken()
        // A null user, member or token takes this branch, as does isValid() returning false.
        if (token?.isValid() != true) {
            if (loading) {
                return
            }
            loading = true
            // token 失效或没有，需要刷新
            CoroutineScope(Dispatchers.Default).launch {
                ServerApi.refreshToken { ret ->
                    if (ret) {
                        // An empty configured URL falls back to the decoded projectCacheKey from
                        // EnvStore, the same choice as in the valid-token branch.
                        if (materialUrl.isNotEmpty()) {
                            MPNebula.startUrl(URLDecoder.decode(materialUrl))
                        } else {
                            val materialRouter = URLDecoder.decode(EnvStore.getInstance().projectCacheKey)
                            MPNebula.startUrl(materialRouter)
                        }
                    } else {
                        // 刷新 Token 失败
                        ShowToast.show("网络异常，请稍后再试")
                    }
                    loading = false
                }
            }
        } else {
            // Sets the cookie from the first value of the default HTTP pair before the page opens.
            CookieManager.setCookie(HttpController.defaultPair.first)
            if (materialUrl.isNotEmpty()) {
                MPNebula.startUrl(URLDecoder.decode(materialUrl))
            } else {
                val materialRouter = URLDecoder.decode(EnvStore.getInstance().projectCacheKey)
                MPNebula.startUrl(materialRouter)
            }
        }
    }
}
