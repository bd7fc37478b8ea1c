/*
 * Logs each HTTP call as a curl command and reports it as an analytics event. The request is
 * logged, sent down the chain with timing, and its details are collected into one string map.
 * Successful bodies are buffered, unzipped if needed and truncated, then the event is sent from a
 * coroutine. Failed calls send their status message at once. The response itself is returned
 * unread.
 */
package com.alibaba.ib.camera.mark.core.network.interceptor

import android.text.TextUtils
import com.alibaba.aes.AES
import com.alibaba.fastjson.JSON
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okio.Buffer
import okio.GzipSource
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val interceptor = chain as RealInterceptorChain
        val request = interceptor.request()

        // 打印 curl 命令
        var curlCmd = """curl -X ${request.method} "${request.url}""""

        val headers = request.headers
        // Case-insensitive sorted set, so names differing only in case appear once, in
        // alphabetical order.
        val headerNames: MutableSet<String> =
            TreeSet<String>(java.lang.String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size) {
            headerNames.add(headers.name(i))
        }

        for (headerName in Collections.unmodifiableSet(headerNames)) {
            // Lookup returns the last value for a name, so a repeated header shows once.
            val headerValue = request.headers[headerName] ?: continue
            curlCmd += """ -H "${headerName}: $headerValue""""
        }

        val requestBody = request.body
        val contentType = requestBody?.contentType()

        if (requestBody != null && contentType != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            // The body is copied into its own buffer and decoded with the content type's charset
            // or UTF-8, and quotes are escaped to fit --data; bodies without a content type are
            // omitted.
            curlCmd += """ --data "${buffer.readString(contentType.charset(null) ?: Charsets.UTF_8).replace("\"", "\\\"")}""""
        }

        MPLogger.debug("====httplog==== \n", curlCmd)

        val sTime = System.nanoTime()
        val response = interceptor.proceed(request)
        val eTime = System.nanoTime()
        // Only proceed is timed, so the body buffering below is not counted; the value is
        // truncated to whole milliseconds.
        val duration: Long = TimeUnit.NANOSECONDS.toMillis((eTime - sTime))

        // 埋点
        val paramMap = mutableMapOf<String, String>()
        paramMap["type"] = "api"
        paramMap["url"] = request.url.toString()
        paramMap["rtype"] = "fetch"
        paramMap["headers"] = request.headers.toString()
        paramMap["status"] = response.code.toString()
        paramMap["success"] = response.isSuccessful.toString()
        paramMap["method"] = request.method
        paramMap["duration"] = duration.toString()

        // POST bodies are serialized again as UTF-8 and prefixed with a space.
        if (request.method == "POST") {
            val stringBuilder = StringBuilder("")
            var body = ""
            request.body?.let {
                val requestBody = Buffer()
                it.writeTo(requestBody)
                body = requestBody.readString(StandardCharsets.UTF_8)

                if (!TextUtils.isEmpty(body)) {
                    stringBuilder.append(" ").append(body)
                }

            }

            val toString = stringBuilder.toString()
            // Over 10000 characters keeps the first 9999; exactly 10000 is kept whole.
            if (toString.length > 10000) {
                paramMap["body"] = toString.substring(0, 9999)
            } else {
                paramMap["body"] = toString
            }
        }else if(request.method == "GET"){
            // A URL without a query gives null, and no params entry is added.
            var param : String?  = request.url.query
            if(param != null){
                paramMap["params"] =param
            }
        }

        if (response.isSuccessful) {
            val responseBody = response.body

            if (responseBody != null) {
                val headers = response.headers
                val source = responseBody.source()
                // Loads the whole body into the source's buffer without consuming it, so the
                // caller can still read it.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                var buffer = source.buffer

                //拦截gzip
                if ("gzip" == (headers["Content-Encoding"])) {
                    // Decompresses a clone, so the compressed bytes stay for the caller.
                    val gzipSource = GzipSource(buffer.clone())
                    buffer = Buffer()
                    buffer.writeAll(gzipSource)
                    gzipSource.close()
                }

                //解析返回数据
                val response = buffer.clone()
                val string: String = response.readString(StandardCharsets.UTF_8)

                if (string.length > 10000) {
                    paramMap["response"] = string.substring(0, 9999)
                } else {
                    paramMap["response"] = string
                }

                var traceId = ""
                try {
                    // Matches only a quoted value with no space after the colon; otherwise
                    // trace_id stays empty.
                    if (string.indexOf("\"traceId\":\"") >= 0) {
                        traceId = extractJsonValue(string, "traceId")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                paramMap["trace_id"] = traceId

                // The event may be sent after this method returns, with the map filled on a
                // Default thread; unparseable JSON only skips msg and code.
                CoroutineScope(Dispatchers.Default).launch {
                    val json = try {
                        JSON.parseObject(string)
                    } catch (e: Exception) {
                        null
                    }
                    if (json != null && json.containsKey("message")) {
                        val string = json.getString("message")
                        paramMap["msg"] = string
                    }

                    if (json != null && json.containsKey("code")) {
                        val string = json.getString("code")
                        paramMap["code"] = string ?: ""
                    }

                    AES.sendEvent("", "", paramMap)
                }
            }
        } else {
            //失败的接口
            val message = response.message
            // Over 200 characters keeps the first 199.
            if (message.length > 200) {
                paramMap["msg"] = message.substring(0, 199)
            } else {
                paramMap["msg"] = message
            }

            // Failed calls send the event right away, without a response body.
            AES.sendEvent("", "", paramMap)
        }

        return response
    }

    /**
     * Takes the text after the first "key": up to the next comma, or the next closing brace, then
     * strips quotes and trims. For example, {"traceId":"ab","x":1} gives ab. With neither
     * delimiter, substring throws, and the caller leaves traceId empty.
     */
    fun extractJsonValue(json: String, key: String): String {
        val searchKey = "\"${key}\":"
        val startIndex = json.indexOf(searchKey) + searchKey.length
        val endIndex = json.indexOf(",", startIndex).takeIf { it != -1 }
            ?: json.indexOf("}", startIndex)
        return json.substring(startIndex, endIndex)
            .replace(Regex("\""), "") // Remove any quotes
            .trim { it <= ' ' } // Trim leading and trailing white space
    }
}
