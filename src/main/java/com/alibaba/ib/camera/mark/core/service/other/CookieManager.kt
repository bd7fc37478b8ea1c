/*
 * Writes the given access token as a cookie into the platform WebView cookie store for each domain
 * configured under the current environment name. It can also separately wipe WebView databases,
 * web storage and cookies. setCookie prefers the remote config entry cookie_set and falls back to
 * the bundled cookie_set.json asset. Each entry supplies a domain and a cookie name, and cookie
 * writes happen on the main thread, either directly or through a Main-dispatched coroutine.
 */
package com.alibaba.ib.camera.mark.core.service.other

import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieSyncManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.mas.adapter.api.MPLogger
import com.uc.webview.export.WebStorage
import webview.cookie.SetCookieCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CookieManager {
    /**
     * 设置接口需要的cookie，支持同步和异步
     */
    fun setCookie(accessToken: String?) {
        // createInstance must run before the CookieSyncManager.getInstance() call at the end,
        // which throws if no instance exists.
        CookieSyncManager.createInstance(IBApplication.instance)
        val cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        MPConfigService.loadConfigImmediately(0)
        //读取远程配置
        val config = MPConfigService.getConfig("cookie_set")
        // A null or empty remote value leaves json null, so the asset fallback below is used.
        var json = if (TextUtils.isEmpty(config)) {
            null
        } else {
            JSON.parseObject(config, JSONObject::class.java)
        }
        //远程配置为空读fixedConfig
        if (json.isNullOrEmpty()) {
            //读默认配置
            QuickJsService.readFromAssets("cookie_set.json")?.let {
                json = JSON.parseObject(it)
            }
        }
        // If the config has no array for the current environment name, no cookie is written. Each
        // element is re-parsed from its string form.
        json?.getJSONArray(EnvStore.getInstance().getEnvName())?.forEach {
            kotlin.runCatching {
                val cookieItem = JSON.parseObject(it.toString())
                // 已在主线程时直接设置，否则切到主线程设置
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    val url =
                        if ("${cookieItem["domain"]}".startsWith("http")) "${cookieItem["domain"]}" else "https://${cookieItem["domain"]}"
                    cookieManager.setCookie(
                        url,
                        "${cookieItem["name"]}=$accessToken; Domain=${cookieItem["domain"]}; path=/; SameSite=None; Secure;",
                        SetCookieCallback(cookieManager, url, cookieItem, accessToken)
                    )
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        val url =
                            if ("${cookieItem["domain"]}".startsWith("http")) "${cookieItem["domain"]}" else "https://${cookieItem["domain"]}"
                        cookieManager.setCookie(
                            url,
                            "${cookieItem["name"]}=$accessToken; Domain=${cookieItem["domain"]}; path=/; SameSite=None; Secure;",
                            SetCookieCallback(cookieManager, url, cookieItem, accessToken)
                        )
                    }
                }
            }.onFailure {
                MPLogger.debug("===CookieManager", it.localizedMessage)
            }
        }
        CookieSyncManager.getInstance().sync()
        MPLogger.debug("===CookieManager", "setCookie config $json")
    }

    @JvmStatic
    fun removeCookie() {
        // Runs on an IO coroutine, so the call returns before anything is deleted.
        CoroutineScope(Dispatchers.IO).launch {
            val iBApplication = IBApplication.instance
            // 删除 WebView 数据库
            iBApplication.deleteDatabase("webview.db")
            // 删除 Cookies 数据库
            iBApplication.deleteDatabase("Cookies")
            // 删除 WebView 缓存数据库
            iBApplication.deleteDatabase("webviewCache.db")

            // 清理 WebStorage 数据，这里用的是 UC sdk
            WebStorage.getInstance().deleteAllData()
            android.webkit.CookieManager.getInstance().removeAllCookies(null)
            android.webkit.CookieManager.getInstance().flush()
        }
    }
}
