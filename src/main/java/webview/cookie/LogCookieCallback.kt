/*
 * Completion callback for a cookie write that ignores the reported result and logs the stored
 * access-token result with the cookies currently held for the URL.
 */
package webview.cookie

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.mpaas.mas.adapter.api.MPLogger

class LogCookieCallback(internal val accessTokenResult: Boolean?,
                       internal val cookieManager: CookieManager,
                       internal val url: String): ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean) {
        MPLogger.debug("===CookieManager", "setCookie accessToken result $accessTokenResult cookie: ${cookieManager.getCookie(url)}")
    }
}
