/*
 * Builds the OkHttp and Retrofit stack for RetrofitApi. Callers set the Builder fields and then
 * call build(). That configures OkHttp, creates the Retrofit service into mApi and passes the
 * builder to the private constructor, which copies api and the listeners.
 */
package com.alibaba.ib.camera.mark.core.network.framework

import com.alibaba.ib.camera.mark.core.network.api.RetrofitApi
import com.alibaba.ib.camera.mark.core.network.interceptor.HttpLogInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier

class HttpClient private constructor(builder: Builder) {

    val onLogoutListener: OnLogoutListener?
    private val onRefreshTokenListener: OnRefreshTokenListener?

    val api: RetrofitApi = builder.mApi

    init {
        onLogoutListener = builder.onLogoutListener
        onRefreshTokenListener = builder.onRefreshTokenListener
    }

    class Builder {
        var baseUrl = ""
        var connectTimeout = 10000L
        /**
         * In OkHttp, a read timeout of zero means reads never time out.
         */
        var readTimeout = 0L
        var interceptor: Interceptor? = null
        var onLogoutListener: OnLogoutListener? = null
        var onRefreshTokenListener: OnRefreshTokenListener? = null
        var hostnameVerifier: HostnameVerifier? = null
        /**
         * Only build() assigns this. The constructor reads it, so an HttpClient can only come from
         * build().
         */
        lateinit var mApi: RetrofitApi

        fun build(): HttpClient {
            // 构造okHttp client
            val httpClient = OkHttpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .pingInterval(60, TimeUnit.SECONDS)

            // 添加自定义拦截器
            if (interceptor != null) {
                // Application interceptors run in the order they are added, so this one runs
                // before HttpLogInterceptor.
                httpClient.addInterceptor(interceptor!!)
            }

            // 构建https hostname
            if (hostnameVerifier != null) {
                httpClient.hostnameVerifier(hostnameVerifier!!)
            }

            // 记录网络请求日志
            httpClient.addInterceptor(HttpLogInterceptor())

            // 长连接配置
            // 关闭长连接
            httpClient.connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            // Forcing HTTP/1.1 stops HTTP/2 multiplexing. The pool above keeps zero idle
            // connections with a one-nanosecond keep-alive, so connections are not reused after a
            // call.
            httpClient.protocols(listOf(Protocol.HTTP_1_1))

            // Retrofit throws IllegalArgumentException if baseUrl is not a valid HTTP URL, and a
            // base URL with a path must end in '/'.
            val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()

            mApi = retrofit.create(RetrofitApi::class.java)

            return HttpClient(this)
        }
    }

    interface OnLogoutListener {
        fun onLogout(code: Int)
    }

    interface OnRefreshTokenListener {
        fun onRefreshToken(code: Int)
    }
}
