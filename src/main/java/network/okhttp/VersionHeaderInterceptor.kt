package network.okhttp

import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class VersionHeaderInterceptor(private val version: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws for any chain that is not a RealInterceptorChain.
        val realInterceptorChain = chain as RealInterceptorChain
        val scenes = realInterceptorChain.f.d.d("x-scenes")
        val versionedRequest = Request.Builder(realInterceptorChain.f).apply {
            a("Authorization", HttpController.defaultPair.first)
            a("x-version", version)
            a("Content-Type", "application/json")
            a("X-Reos-Client-Id", "YOUR_CLIENT_ID")
            a("User-Agent-Custom", "{\"platform\":\"Android\"}")
            // The incoming x-scenes value is kept; camera is added only when it is absent or
            // empty.
            if (scenes == null || scenes.isEmpty()) {
                a("x-scenes", "camera")
            }
        }.b()
        return realInterceptorChain.b(versionedRequest)
    }

}
