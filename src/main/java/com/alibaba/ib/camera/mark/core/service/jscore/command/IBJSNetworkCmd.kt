/*
 * Runs three network commands for scripts in a QuickJS engine: an HTTP request, a file download
 * and a multipart OSS upload. Each public command reads its arguments from a JSObject and returns
 * false when it rejects the input. Otherwise it returns true and reports the outcome through the
 * script's own success, failure and progress functions. request chooses GET or POST, builds
 * Retrofit calls through ServerApi, and wraps the JS functions in callback objects that getRequest
 * and postRequest invoke. Asynchronous results from Retrofit or the OSS SDK are posted onto the
 * app's QuickJS pool with IBJavaScriptEngine.getQuickJsPool(appId) before they touch JS objects,
 * while download calls its JS functions on the calling thread.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import android.util.Patterns
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.HttpResponse
import com.alibaba.ib.camera.mark.core.service.download.DownLoadManagerDeprecated
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptResultFailureCallBack
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptResultSuccessCallBack
import com.alibaba.ib.camera.mark.core.service.jscore.getCallBackJSObject
import com.alibaba.ib.camera.mark.core.service.jscore.jsObject2JsonObject
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.HashMap

/**
 * 封装Network所有相关功能实现
 */
object IBJSNetworkCmd {
    /**
     * 将请求参数转换为 body
     */
    private fun convertMapToBody(data: String): RequestBody {
        // Every body is sent as UTF-8 JSON, so data must already be a serialized JSON string, for
        // example "{}" when no parameters were given.
        val mediaJsonType = "application/json; charset=utf-8".toMediaType()
        return data.toRequestBody(mediaJsonType)
    }

    /**
     * 发起 GET 请求，结果通过 successCallBack / failureCallBack 回调
     */
    private fun getRequest(
        appId: String,
        url: String,
        jsObject: JSObject,
        successCallBack: IBJavaScriptResultSuccessCallBack<JSONObject>,
        failureCallBack: IBJavaScriptResultFailureCallBack<String>
    ) {
        // Header values are flattened to strings, and a key whose value is null is kept with an
        // empty string.
        val header: JSObject? = jsObject.get(JSValue.TYPE.JS_OBJECT, "header") as JSObject?
        val headerMap: MutableMap<String, String> = HashMap()
        header?.let {
            for (key in it.keys) {
                headerMap[key] = it.get(key)?.toString() ?: ""
            }
        }

        // Query parameters default to an empty fastjson object, so a call without parameters still
        // passes a non-null map to getUrlForCall.
        val parameters = jsObject.get(JSValue.TYPE.JS_OBJECT, "parameters") as JSObject?
        var parametersJSONObject = com.alibaba.fastjson.JSONObject()
        parameters?.let {
            parametersJSONObject = jsObject2JsonObject(it)
        }
        // If the arena API, its httpClient or its api is null, the safe-call chain yields null and
        // nothing is enqueued, so neither callback fires.
        val call = ServerApi.getArenaApi()?.httpClient?.api?.getUrlForCall(
            url,
            parametersJSONObject,
            headerMap
        )
        // Success needs both an HTTP 2xx status and a body whose success flag is true.
        call?.enqueue(object : Callback<HttpResponse<Any>> {
            override fun onFailure(call: Call<HttpResponse<Any>>, t: Throwable) {
                val msg = "request failed ${t.localizedMessage}".toString()
                // The failure callback runs on the app's QuickJS pool because it ends up calling
                // JS functions; if no pool exists for appId, it is not run.
                IBJavaScriptEngine.getQuickJsPool(appId)?.execute {
                    failureCallBack.callback("", message = msg)
                }
                MPLogger.info(
                    "===IBJavaScriptEngine",
                    "get fail $msg"
                )
            }

            override fun onResponse(
                call: Call<HttpResponse<Any>>,
                response: Response<HttpResponse<Any>>
            ) {
                try {
                    val pool = IBJavaScriptEngine.getQuickJsPool(appId)
                    pool?.execute {
                        // A 2xx response with success true goes to successCallBack. A body with
                        // success false is serialized and passed as payload t. A null body or a
                        // non-2xx status falls through to the shared failure call with an empty
                        // payload and a message.
                        var msg = "request failed"
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (result?.success == true) {
                                // The fastjson round trip turns the HttpResponse into the org.json
                                // JSONObject that the callback interface expects.
                                successCallBack.callback(JSONObject(JSON.toJSONString(result)))
                                MPLogger.info(
                                    "===IBJavaScriptEngine",
                                    "get length ${0}"
                                )
                                // return@execute leaves only the pooled lambda, which skips the
                                // shared failure path below.
                                return@execute
                            } else if (result != null) {
                                val content = JSON.toJSONString(result)
                                failureCallBack.callback(content)
                                return@execute
                            }
                            // This is reached only for a 2xx response with a null body; a non-2xx
                            // status keeps the default "request failed" message.
                            msg= "result is null"
                        }

                        failureCallBack.callback("", message = msg)
                        MPLogger.info(
                            "===IBJavaScriptEngine",
                            "get fail $msg"
                        )
                    }
                } catch (e: Exception) {
                    MPLogger.info(
                        "===IBJavaScriptEngine",
                        "get exception ${e.message}"
                    )
                }
            }
        })
    }

    /**
     * 发起 POST 请求，结果通过 successCallBack / failureCallBack 回调
     */
    private fun postRequest(
        appId: String,
        url: String,
        jsObject: JSObject,
        successCallBack: IBJavaScriptResultSuccessCallBack<JSONObject>,
        failureCallBack: IBJavaScriptResultFailureCallBack<String>
    ) {

        // The body defaults to the literal "{}", so a POST without parameters still sends valid
        // JSON.
        var parametersJson = "{}"
        val parameters =
            jsObject.get(JSValue.TYPE.JS_OBJECT, "parameters") as JSObject?
        parameters?.let {
            val parametersJSONObject = jsObject2JsonObject(it)
            parametersJson = parametersJSONObject.toJSONString()
        }

        val headerJsObject: JSObject? = jsObject.get(JSValue.TYPE.JS_OBJECT, "header") as JSObject?
        val headerMap: MutableMap<String, String> = HashMap()
        headerJsObject?.let {
            val keys = it.keys
            for (key in keys) {
                val value = headerJsObject.get(key).toString()
                headerMap[key] = value
            }
        }

        // The whole parameters object becomes the JSON request body, not form fields.
        val requestBody = convertMapToBody(parametersJson.toString())
        val call = ServerApi.getArenaApi()
            ?.httpClient?.api?.postUrlForCall(
                url,
                requestBody,
                headerMap
            )
        call?.enqueue(object : Callback<HttpResponse<Any>> {
            override fun onFailure(call: Call<HttpResponse<Any>>, t: Throwable) {
                val msg = "request failed ${t.localizedMessage}".toString()
                IBJavaScriptEngine.getQuickJsPool(appId)?.execute {
                    failureCallBack.callback("", message = msg)
                }
                MPLogger.info(
                    "===IBJavaScriptEngine",
                    "${Thread.currentThread().name}post fail $msg"
                )
            }

            override fun onResponse(
                call: Call<HttpResponse<Any>>,
                response: Response<HttpResponse<Any>>
            ) {
                try {
                    val pool = IBJavaScriptEngine.getQuickJsPool(appId)
                    pool?.execute {
                        var msg = "request failed"
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (result?.success == true) {
                                // If serialization or org.json parsing fails here, the error text
                                // becomes the failure message, so the script still gets a failure
                                // callback.
                                try {
                                    val content = JSON.toJSONString(result)
                                    MPLogger.info(
                                        "===IBJavaScriptEngine",
                                        "request success responseString length ${content.length}"
                                    )
                                    successCallBack.callback(JSONObject(content))
                                    return@execute
                                } catch (e: Exception) {
                                    msg = e.message.toString()
                                }
                            } else if (result != null) {
                                val content = JSON.toJSONString(result)
                                failureCallBack.callback(content)
                                return@execute
                            } else {
                                // As in GET, only a 2xx null body sets this message; a non-2xx
                                // status keeps "request failed".
                                msg = "result is null"
                            }
                        }

                        failureCallBack.callback("", message = msg)
                        MPLogger.info(
                            "===IBJavaScriptEngine",
                            "${Thread.currentThread().name}post fail $msg"
                        )
                    }
                } catch (e: Exception) {
                    MPLogger.info(
                        "===IBJavaScriptEngine",
                        "post get exception ${e.message}"
                    )
                    // This failure call runs on the thread that delivered onResponse, not on the
                    // QuickJS pool, because it handles an exception thrown while scheduling.
                    failureCallBack.callback("", message = " post get exception ${e.message}")
                }
            }
        })


    }

    /**
     * 下载文件到 filePath，结果回调 JS 的 success / failure
     */
    fun download(
        engine: IBJavaScriptEngine,
        params: Any,
        callback: JSFunction?,
        jsContext: JSContext
    ): Boolean {
        // Params that are not an object are rejected without calling any JS function.
        params as? JSObject ?: return false
        val url: String = params.get(JSValue.TYPE.STRING, "url") as String? ?: ""
        val filePath: String = params.get(JSValue.TYPE.STRING, "filePath") as String? ?: ""
        // success and failure are read as untyped values and are invoked only if they are
        // JSFunction instances; any other value is ignored.
        val success = params.get(JSValue.TYPE.UNKNOWN, "success")
        val failure = params.get(JSValue.TYPE.UNKNOWN, "failure")
        params.get(JSValue.TYPE.UNKNOWN, "progress")
        // Patterns.WEB_URL must match the whole string, so an empty url from a missing key fails
        // here and reports "Url 无效" to failure.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            if (failure is JSFunction) {
                failure.call(
                    JSValue.TYPE.UNKNOWN,
                    JSObject(jsContext),
                    JSArray(jsContext).apply { push("Url 无效") })
            }
            return false
        }
        // filePath is split at its last '/': "/sdcard/a/b.zip" gives path "/sdcard/a", and
        // removing "/sdcard/a/" leaves name "b.zip". The inputs "b.zip" or "/b.zip" give an empty
        // path, and "/sdcard/a/" gives an empty name, so all three are rejected below.
        val separatorIndex = filePath.lastIndexOf('/')
        val path = if (separatorIndex != -1) filePath.substring(0, separatorIndex) else ""
        val name = filePath.replace("$path${File.separatorChar}", "")
        if (name.isEmpty() || path.isEmpty()) {
            if (failure is JSFunction) {
                failure.call(
                    JSValue.TYPE.UNKNOWN,
                    JSObject(jsContext),
                    JSArray(jsContext).apply { push("filePath 无效") })
            }
            return false
        }
        try {
            // The result is used right away, so success or failure is reported to JS before this
            // method returns.
            val downloadResult =
                DownLoadManagerDeprecated.download(url, path, name)
            if (downloadResult) {
                if (success is JSFunction) {
                    success.call(
                        JSValue.TYPE.UNKNOWN,
                        JSObject(jsContext),
                        JSArray(jsContext).apply { push(filePath) })
                    MPLogger.info(
                        "===IBJavaScriptEngine",
                        "download success $filePath"
                    )
                }
            } else {
                // When the download fails, any file already at the target is removed so that no
                // partial file stays at filePath.
                val fileCache = File(path, name)
                if (fileCache.exists()) {
                    fileCache.delete()
                }
                if (failure is JSFunction) {
                    failure.call(
                        JSValue.TYPE.UNKNOWN,
                        JSObject(jsContext),
                        JSArray(jsContext).apply { push("download Fail") })
                }
                MPLogger.error(
                    "===IBJavaScriptEngine",
                    "${Thread.currentThread().name} download onFailed",
                    null
                )
            }
        } catch (e: Exception) {
            // Exceptions get the same cleanup, and the failure function receives the exception
            // message or an empty string.
            val fileCache = File(path, name)
            if (fileCache.exists()) {
                fileCache.delete()
            }
            if (failure is JSFunction) {
                failure.call(
                    JSValue.TYPE.UNKNOWN,
                    JSObject(jsContext),
                    JSArray(jsContext).apply { push(e.message ?: "") })
            }
            MPLogger.info(
                "===IBJavaScriptEngine",
                "${Thread.currentThread().name} download fail ${e.message}"
            )
        }
        // true means the download was attempted, not that it succeeded; the outcome goes through
        // success or failure.
        return true
    }

    /**
     * 网络请求
     */
    fun request(
        engine: IBJavaScriptEngine,
        params: Any,
        callback: JSFunction?,
        jsContext: JSContext
    ): Boolean {
        params as? JSObject ?: return false
        try {
            val path: String? = params.get(JSValue.TYPE.STRING, "path") as String?
            val baseUrl: String? = params.get(JSValue.TYPE.STRING, "baseUrl") as String?
            val successJSFunction = params.get(JSValue.TYPE.UNKNOWN, "success")
            val failureJSFunction = params.get(JSValue.TYPE.UNKNOWN, "failure")
            // Without a baseUrl, path is appended to EnvStore's arena URL. With baseUrl B and path
            // P, the url is B followed directly by P, with no separator added, and a missing path
            // adds nothing.
            val url =
                if (baseUrl.isNullOrEmpty()) "${EnvStore.getInstance().getArenaUrl()}${path.orEmpty()}" else "$baseUrl${path.orEmpty()}"
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                if (failureJSFunction is JSFunction) {
                    failureJSFunction.call(
                        JSValue.TYPE.UNKNOWN,
                        JSObject(jsContext),
                        JSArray(jsContext).apply { push("Url 无效") })
                }
                return false
            }
            // appId selects the QuickJS pool that the asynchronous callbacks later run on.
            val appId = engine.appId
            // Wraps the script's success function: the response JSONObject is converted into a
            // JSObject in jsContext and passed as the only argument.
            val successCallBack = object : IBJavaScriptResultSuccessCallBack<JSONObject> {
                override fun callback(jsonObject: JSONObject) {
                    val jsObject = JSObject(jsContext, jsonObject)
                    MPLogger.info(
                        "===IBJavaScriptEngine",
                        "${Thread.currentThread().name} post success"
                    )
                    if (successJSFunction is JSFunction) {
                        successJSFunction.call(
                            JSValue.TYPE.JS_OBJECT,
                            JSObject(jsContext),
                            JSArray(jsContext).apply {
                                context.n(jsObject)
                                push(jsObject)
                            })
                    }
                }
            }
            // When t is non-empty it holds the serialized server body and is passed as a string.
            // An empty t means there was no body, so getCallBackJSObject packs code, message and
            // traceId into one object.
            val failureCallBack = object : IBJavaScriptResultFailureCallBack<String> {
                override fun callback(t: String, code: String, message: String, traceId: String) {
                    if (failureJSFunction is JSFunction) {
                        failureJSFunction.call(
                            JSValue.TYPE.UNKNOWN,
                            JSObject(jsContext),
                            JSArray(jsContext).apply {
                                if (t.isEmpty()) {
                                    push(
                                        getCallBackJSObject(
                                            jsContext,
                                            code,
                                            message,
                                            traceId
                                        )
                                    )
                                } else {
                                    push(t)
                                }
                            })
                    }
                }
            }
            // Only an exact "POST" or "GET" is matched; a missing method or any other value,
            // including lowercase "get", is sent as POST.
            when (params.get(JSValue.TYPE.STRING, "method") as String?) {
                "POST" -> {
                    postRequest(
                        appId,
                        url,
                        params,
                        successCallBack,
                        failureCallBack
                    )
                }
                "GET" -> {
                    getRequest(
                        appId,
                        url,
                        params,
                        successCallBack,
                        failureCallBack
                    )
                }
                else -> {
                    postRequest(
                        appId,
                        url,
                        params,
                        successCallBack,
                        failureCallBack
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while reading params or building calls return false; failures
            // after enqueue arrive through the callbacks instead.
            MPLogger.info(
                "===IBJavaScriptEngine",
                "api request catch a exception:${e.message}"
            )
            return false
        }
        // true only means the command passed validation; the HTTP outcome arrives later through
        // success or failure.
        return true
    }

    /**
     * 分片上传文件到 OSS，进度与结果回调 JS 的 progress / success / failure
     */
    fun upload(
        engine: IBJavaScriptEngine,
        params: Any,
        callback: JSFunction?,
        jsContext: JSContext
    ): Boolean {
        // Params that are not an object return false; the other fields are passed on as read, even
        // if missing.
        params as? JSObject ?: return false
        val filePath: String? = params.get(JSValue.TYPE.STRING, "filePath") as String?
        val securityToken: String =
            params.get(JSValue.TYPE.STRING, "securityToken") as String? ?: ""
        val accessKeySecret: String? =
            params.get(JSValue.TYPE.STRING, "accessKeySecret") as String?
        val accessKeyId: String? =
            params.get(JSValue.TYPE.STRING, "accessKeyId") as String?
        val bucketName: String? =
            params.get(JSValue.TYPE.STRING, "bucketName") as String?
        val endpoint: String? =
            params.get(JSValue.TYPE.STRING, "endpoint") as String?
        val objectKey: String? =
            params.get(JSValue.TYPE.STRING, "objectKey") as String?
        val successJSFunction = params.get(JSValue.TYPE.UNKNOWN, "success")
        val failureJSFunction = params.get(JSValue.TYPE.UNKNOWN, "failure")
        val progressJSFunction = params.get(JSValue.TYPE.UNKNOWN, "progress")
        // A blank or missing securityToken selects plain access-key credentials; otherwise STS
        // token credentials are built from the same id and secret plus the token.
        val credentialProvider: OSSCredentialProvider = if (securityToken.isBlank()) {
            OSSPlainTextAKSKCredentialProvider(
                accessKeyId,
                accessKeySecret
            )
        } else {
            OSSStsTokenCredentialProvider(
                accessKeyId,
                accessKeySecret,
                securityToken
            )
        }
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时15秒
        conf.socketTimeout = 15 * 1000 // socket超时15秒
        conf.maxConcurrentRequest = 60 // 最大并发请求数60个
        conf.maxErrorRetry = 2 // 失败后最大重试2次
        val application = IBApplication.instance
        // A new OSSClient is created for each upload call, using the application instance as its
        // context.
        val oss = OSSClient(application, endpoint, credentialProvider, conf)

        // 创建分片上传请求
        val request =
            MultipartUploadRequest<MultipartUploadRequest<*>>(bucketName, objectKey, filePath)
        // 设置上传part的大小，单位字节
        request.partSize = (1 * 1024 * 1024).toLong()
        // 设置上传进度回调。
        request.progressCallback =
            OSSProgressCallback<MultipartUploadRequest<*>> { _, currentSize: Long, totalSize: Long ->
                IBJavaScriptEngine.getQuickJsPool(engine.appId)?.execute {
                    // progress is a whole percentage from integer division: 524288 bytes of
                    // 2097152 gives 524288*100/2097152 = 25. Both sizes are also passed as Int
                    // counts.
                    if (progressJSFunction is JSFunction) {
                        val result = JSObject(jsContext)
                        result.set(
                            "progress",
                            (currentSize * 100 / totalSize).toInt()
                        )
                        result.set(
                            "completedUnitCount",
                            currentSize.toInt()
                        )
                        result.set(
                            "totalUnitCount",
                            totalSize.toInt()
                        )
                        MPLogger.error(
                            "===IBJavaScriptEngine",
                            "${Thread.currentThread().name} request progress",
                            null
                        )
                        progressJSFunction.call(
                            JSValue.TYPE.UNKNOWN,
                            JSObject(jsContext),
                            JSArray(jsContext).apply { push(result) })
                    }
                }
            }
        // The upload runs asynchronously, and both OSS callbacks re-enter the QuickJS pool before
        // they call JS functions.
        oss.asyncMultipartUpload(
            request,
            object :
                OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                override fun onSuccess(
                    request: MultipartUploadRequest<*>?,
                    result: CompleteMultipartUploadResult?
                ) {
                    // success receives the location of the uploaded object, or an empty string
                    // when the result is null.
                    IBJavaScriptEngine.getQuickJsPool(engine.appId)?.execute {
                        if (successJSFunction is JSFunction) {
                            successJSFunction.call(
                                JSValue.TYPE.UNKNOWN,
                                JSObject(jsContext),
                                JSArray(jsContext).apply { push(result?.location ?: "") })
                        }
                    }
                    MPLogger.error(
                        "===IBJavaScriptEngine",
                        "${Thread.currentThread().name} request onSuccess",
                        null
                    )
                }

                override fun onFailure(
                    request: MultipartUploadRequest<*>?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // The failure argument is a JSON-shaped string. Its msg field holds the client
                    // exception's message when one exists, otherwise the service exception's
                    // message.
                    val msg =
                        "{\"msg\":\"request failed ${(clientException ?: serviceException)?.localizedMessage}\"}".toString()
                    IBJavaScriptEngine.getQuickJsPool(engine.appId)?.execute {
                        if (failureJSFunction is JSFunction) {
                            failureJSFunction.call(
                                JSValue.TYPE.UNKNOWN,
                                JSObject(jsContext),
                                JSArray(jsContext).apply { push(msg) })
                        }
                    }
                    MPLogger.error(
                        "===IBJavaScriptEngine",
                        "${Thread.currentThread().name} request onFailure",
                        null
                    )
                }
            })
        // true only confirms that the upload was started; progress and the final result arrive
        // through the JS functions.
        return true
    }
}
