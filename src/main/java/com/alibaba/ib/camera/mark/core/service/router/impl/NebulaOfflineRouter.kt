/*
 * Starts a Nebula offline app whose id comes from the appId query parameter and forwards chosen
 * parameters in a Bundle. navigate delegates here with no Bundle.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.ib.camera.mark.core.service.router.IRouter
import com.mpaas.nebula.adapter.api.MPNebula

/**
 * 打开原生路由
 */
class NebulaOfflineRouter(path: String) : IRouter(path) {

    override fun navigate(context: Context, url: String) {
        navigateWithBundle(context, url, null)
    }

    override fun navigateWithBundle(context: Context, url: String, bundle: Bundle?) {
        val uri = Uri.parse(url)
        val appId = uri.getQueryParameter("appId")
        val ibRoute = uri.getQueryParameter("ibRoute")
        val page = uri.getQueryParameter("page")
        val canPullDown = uri.getQueryParameter("canPullDown")
        // Without appId nothing starts. The caller's extras are copied first, so ibRoute, path and
        // canPullDown from the URL overwrite keys of the same name.
        if (!TextUtils.isEmpty(appId)) {
            val startBundle = Bundle()
            if (bundle != null) {
                startBundle.putAll(bundle)
            }
            if (!ibRoute.isNullOrEmpty()) {
                startBundle.putString("ibRoute", ibRoute)
            }
            if (!page.isNullOrEmpty()) {
                // The page parameter is stored under the key path.
                startBundle.putString("path", page)
            }
            // Absent or empty gives NO: with only appId=a the value is NO, while canPullDown=YES
            // keeps YES.
            if (canPullDown.isNullOrEmpty()) {
                startBundle.putString("canPullDown", "NO")
            } else {
                startBundle.putString("canPullDown", canPullDown)
            }
            MPNebula.startApp(appId, startBundle)
        }
    }

}
