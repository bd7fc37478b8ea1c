/*
 * Sends HTTP requests on behalf of a mini-app page. executeAsync builds the target URL and checks
 * that it looks like a web URL. It then hands the request to a coroutine on Dispatchers.IO that
 * calls ServerApi and reports through callBack. GET goes through miniGetRequest; POST and every
 * other method go through sendPost, which sends the parameters as a JSON body. isAsync returns
 * true, pairing with the executeAsync override, and results reach the page only through callBack.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.util.Patterns
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType

/**
 * 小程序接口请求
 */
class NetworkCmd : ICommand() {
    override fun getName(): String =
        "network.request"

    override fun isAsync(): Boolean =
        true

    override suspend fun executeAsync(context: H5BridgeContext, params: JSONObject, callBack: (feedback: JSResponse<*>) -> Unit) {
        try {
            //http请求
            val path: String? = params.getString("path")
            val baseUrl: String? = params.getString("baseUrl")
            // With no baseUrl, path is appended to EnvStore's teamId; otherwise it is appended to
            // baseUrl. The strings are joined directly with no separator, so one of them must
            // carry the slash.
            val url: String = if (baseUrl.isNullOrEmpty()) {
                EnvStore.getInstance().teamId + path
            } else {
                baseUrl + path
            }

            // A URL that Patterns.WEB_URL does not match is rejected with code -1 before any
            // network call.
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                callBack.invoke(JSResponse(code = -1, msg = "Url 无效", data = null))
            } else {

                // Method matching is case-sensitive: "get" or a missing method falls to the else
                // branch and is sent as POST.
                when (params.getString("method")) {
                    "POST" -> {
                        sendPost(url, params, callBack)
                    }
                    "GET" -> CoroutineScope(Dispatchers.IO).launch {
                        val parameters = params.getJSONObject("parameters")
                        val headers = params.getJSONObject("header")
                        // Header values of any JSON type are converted to strings to fill the
                        // string-to-string map passed to the request.
                        val headerMap = HashMap<String, String>()
                        headers?.let {
                            for ((key, value) in it) {
                                headerMap[key] = value.toString()
                            }
                        }

                        // A missing parameters object is sent as an empty one.
                        val response = ServerApi.miniGetRequest(url, parameters ?: JSONObject(), headerMap)
                        // A null response reports code -1; the ?. call below then skips, so only
                        // one callback fires for this case.
                        if (response == null) {
                            callBack.invoke(JSResponse(code = -1, msg = "接口请求异常", data = null))
                        }
                        // The first lambda forwards a code and message with no data; the trailing
                        // lambda wraps the result as code 0 with "ok".
                        response?.handleResult({ code, msg ->
                            callBack.invoke(
                                JSResponse(code,msg, null)
                            )
                        }
                        ) { result ->
                            callBack.invoke(JSResponse(0, "ok", result))
                        }
                    }
                    else -> {
                        sendPost(url, params, callBack)
                    }
                }
            }
        } catch (t: Throwable) {
            // Errors thrown while reading params, building the URL or dispatching are reported as
            // code -1 with no data.
            callBack.invoke(JSResponse(code = -1, msg = "接口请求异常", data = null))
        }
    }

    /**
     * Launches in a new scope on Dispatchers.IO and returns at once. The parameters object, or an
     * empty one, is serialized into a UTF-8 JSON body, and the reply reaches callBack with the
     * same null-response and handleResult handling as the GET branch.
     */
    fun sendPost(url: String, params: JSONObject, callBack: (feedback: JSResponse<*>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val parameters = params.getJSONObject("parameters")
            val headers = params.getJSONObject("header")
            val headerMap = HashMap<String, String>()
            headers?.let {
                for ((key, value) in it) {
                    headerMap[key] = value.toString()
                }
            }
            val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), JSON.toJSONString(parameters ?: JSONObject()))
            val response = ServerApi.miniPostRequest(url, body, headerMap)
            if (response == null) {
                callBack.invoke(JSResponse(code = -1, msg = "接口请求异常", data = null))
            }
            response?.handleResult({ code, msg ->
                callBack.invoke(
                    JSResponse(code,msg, null)
                )
            }
            ) { result ->
                callBack.invoke(JSResponse(0, "ok", result))
            }
        }

    }
}
