/*
 * Opens a web page in the Nebula container. The cookie is first set from the first element of
 * HttpController.defaultPair, and only then is the url started, so the page is opened with that
 * cookie in place.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.content.Context
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.mpaas.nebula.adapter.api.MPNebula

/**
 * 打开团队页路由：团队页是网页，带上登录 Cookie 后在容器中打开
 */
class TeamRouter(path: String) : IRouter(path) {
    override fun navigate(context: Context, url: String) {
        CookieManager.setCookie(HttpController.defaultPair.first)
        MPNebula.startUrl(url)
    }
}
