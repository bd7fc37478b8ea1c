/*
 * Receives the result of a cookie write and, when it is false, sets a cookie for the URL from the
 * JSON's name and domain and the given value, logging that write through LogCookieCallback.
 */
package webview.cookie

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.alibaba.fastjson.JSONObject
import com.mpaas.mas.adapter.api.MPLogger

class SetCookieCallback(
    internal val cookieManager: CookieManager,
    internal val url: String,
    internal val json: JSONObject,
    internal val cookieValue: String?
): ValueCallback<Boolean> {
    override fun onReceiveValue(accessTokenResult: Boolean) {
        if (!accessTokenResult) {
            cookieManager.setCookie(
                url, "${json["name"]}=$cookieValue; Domain=${json["domain"]}; path=/;",
                LogCookieCallback(accessTokenResult, cookieManager, url)
            )
        }
        // This log runs whether or not the second write happened, and it does not wait for that
        // write to finish.
        MPLogger.debug("===CookieManager", "setCookie accessToken result $accessTokenResult cookie: ${cookieManager.getCookie(url)} SameSite=None;")
    }
}
