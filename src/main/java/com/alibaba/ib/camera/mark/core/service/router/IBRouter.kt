/*
 * Keeps one process-wide table of routers keyed by path and hands a URL string to one of them.
 * register fills the table and route reads it, so registration must come before routing. A router
 * is chosen first by fixed prefixes, then by an exact key made from the URL, then by a fallback
 * key, and it receives the URL plus the optional Bundle.
 */
package com.alibaba.ib.camera.mark.core.service.router

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

object IBRouter {
    /**
     * Shared across threads; registering again with the same path replaces the earlier router.
     */
    val routers: ConcurrentHashMap<String, IRouter> =
        ConcurrentHashMap()

    fun register(router: IRouter) {
        // An empty path only shows a toast, and the router is still stored under that key.
        if (TextUtils.isEmpty(router.routerPath)) {
            ShowToast.show("无效路由")
        }
        routers[router.routerPath] = router
    }

    fun route(context: Context, urlStr: String, bundle: Bundle?) {
        try {
            // A string without a known protocol makes URL throw, which lands in the catch below
            // and is only tracked.
            val url = URL(urlStr)
            // The key is protocol, "://", host and path, so the query, the fragment and any port
            // never affect the exact match.
            val routerStr = url.protocol + "://" + url.host + url.path
            // 带 # 的页面地址按前缀匹配
            var router: IRouter? = null
            // These prefix checks run first because everything after "#" is missing from the key
            // built above, so such pages could never match it.
            if (urlStr.startsWith("https://portal.example/homepage/#/workbench")) {
                router = routers["https://portal.example/homepage/#/workbench"]
            } else if (urlStr.startsWith("https://portal.example/homepage/#/camera")) {
                router = routers["https://portal.example/homepage/#/camera"]
            } else if (urlStr.startsWith("https://portal.example/homepage/permission")) {
                router = routers["https://portal.example/homepage/permission"]
            }
            MPLogger.debug("IBRouter", "url : $urlStr routerStr : $routerStr")

            if (router == null) {
                router = routers[routerStr]
            }
            // A URL that matched nothing goes to the router registered under the online key, if
            // there is one.
            if (router == null) {
                router = routers["https://portal.example/online"]
            }
            MPLogger.debug("IBRouter", "url : " + urlStr + " router : " + JSON.toJSONString(router))

            // With no router the toast is shown, and the null-checked calls below then do nothing.
            if (router == null) {
                ShowToast.show("路由未注册，请先注册路由地址")
            }
            // A non-null Bundle selects navigateWithBundle; both base methods are empty, so a
            // router must override the one it will receive.
            if (bundle != null) {
                router?.navigateWithBundle(context, urlStr, bundle)
            } else {
                router?.navigate(context, urlStr)
            }
        } catch (e: Exception) {
            TrackerP.trackPairs(
                "30001",
                "router_error",
                "errorMsg" to (e.message ?: ""), "router" to urlStr
            )
        }

    }

}
