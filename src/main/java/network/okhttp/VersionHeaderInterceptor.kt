/*
 * OkHttp interceptor that adds authorization, version, content-type, client id, user-agent and
 * scene headers to every outgoing request before passing it on.
 */
package network.okhttp

import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class VersionHeaderInterceptor(private val version: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException if the chain is not OkHttp's RealInterceptorChain.
        val realInterceptorChain = chain as RealInterceptorChain
        val scenes = realInterceptorChain.request().headers.get("x-scenes")
        val versionedRequest = realInterceptorChain.request().newBuilder().apply {
            // A request that carries its own Authorization (the team token refresh) keeps it.
            if (realInterceptorChain.request().header("Authorization") == null) {
                // The first element of the default pair serves as the fallback token.
                addHeader("Authorization", HttpController.defaultPair.first)
            }
            addHeader("x-version", version)
            addHeader("Content-Type", "application/json")
            addHeader("X-Reos-Client-Id", "YOUR_CLIENT_ID")
            addHeader("User-Agent-Custom", "{\"platform\":\"Android\"}")
            // An absent or empty x-scenes header gets the default camera; any other value is kept
            // unchanged.
            if (scenes == null || scenes.isEmpty()) {
                addHeader("x-scenes", "camera")
            }
        }.build()
        return realInterceptorChain.proceed(versionedRequest)
    }

}
