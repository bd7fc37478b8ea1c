/*
 * Turns a local audio file into text for the bridge call speech.recognizer.aliyun. executeAsync
 * hands the url parameter to recognizeFile, which checks the file, refreshes STS credentials and
 * copies the token and appKey onto the shared RESTfulDirectSpeechRecognizerManager. It then
 * installs a callback on that manager and posts the file through LLMHttpUtil. The status and
 * flash_result fields of the reply are mapped to an NuiEvent, and the callback converts that event
 * into the JSResponse passed back to the page.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONPath
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.LLMHttpUtil
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.RESTfulDirectSpeechRecognizerManager
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.RecognizerCallBack
import com.alibaba.ib.camera.mark.core.service.aliyun.sts.STSManager
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants.NuiEvent
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 阿里云录音文件识别 REST 方式
 * params["url"]:录音文件地址
 */
class RESTfulDirectSpeechRecognizerCmd : ICommand() {
    /**
     * 是否是异步方法，如果是异步，需要在callback中返回结果
     */
    override fun isAsync(): Boolean = true

    override fun getName(): String = "speech.recognizer.aliyun"

    /**
     * Exceptions escaping recognizeFile, such as a failed request or an unparsable reply, are
     * reported through function with code -1 instead of propagating.
     */
    override suspend fun executeAsync(
        context: H5BridgeContext,
        params: JSONObject,
        function: (JSResponse<*>) -> Unit
    ) {
        MPLogger.info("speech.recognizer.aliyun", "----$params")
        //FileTrans
        try {
            // A missing url becomes an empty string, which recognizeFile rejects as blank.
            recognizeFile(params.getString("url") ?: "", function)
        } catch (e: java.lang.Exception) {
            function.invoke(JSResponse<Any>(-1, "语音识别失败!请重试" + e.localizedMessage, null))
            MPLogger.info("speech.recognizer.aliyun", "----" + e.localizedMessage)
        }
    }

    /**
     * The checks run in a fixed order: path, file, STS refresh, then token. Each early return
     * reports -1 through callBack before any network work starts.
     */
    fun recognizeFile(filePath: String?, callBack: (JSResponse<*>) -> Unit) {
        if (filePath.isNullOrBlank()) {
            callBack.invoke(JSResponse<Any?>(-1, "语音识别失败!文件名获取失败", null))
            return
        }
        val audioFile = File(filePath)
        // A directory, a missing file or a zero-length file is rejected here.
        if (!audioFile.isFile || audioFile.length() <= 0) {
            callBack.invoke(JSResponse<Any?>(-1, "语音识别失败!录音文件状态异常", null))
            return
        }
        //获取STS
        if (!STSManager.refreshSts(true)) {
            callBack.invoke(JSResponse<Any?>(-1, "获取语音识别功能失败", null))
            return
        }

        // Credentials come from the response cached by STSManager. A null response, a missing
        // speech section or a blank token ends the call.
        val resultSts = STSManager.cachedResponse

        val speech = resultSts?.speech
        val token = speech?.token ?: ""
        if (speech == null || token.isBlank()) {
            callBack.invoke(JSResponse<Any?>(-1, "获取语音识别功能失败，请重试", null))
            return
        }

        // The manager is a shared object. The transcript, status and callback set below stay on it
        // after this call and are overwritten by the next call.
        val speechToText = RESTfulDirectSpeechRecognizerManager


        //设置sts的token
        speechToText.transcript = token
        // A null or blank appKey is stored as an empty string, and that value goes into the appkey
        // query parameter unchanged.
        speechToText.status = speech.appKey.let {
            if (it.isNullOrBlank()) ""
            else it
        }

        IBApplication.instance

        // The callback maps a file-trans result to code 0 with the parsed JSON. ASR_ERROR becomes
        // -1 with the id and text, and any other event becomes -1 naming the event.
        speechToText.callback = object : RecognizerCallBack {

            override fun onRecognizerEvent(event: NuiEvent?, id: Int, result: AsrResult?) {
                MPLogger.info("speech.recognizer.aliyun", "$event $id")
                if (event == NuiEvent.EVENT_FILE_TRANS_RESULT) {
                    // parseObject needs object-shaped JSON text. Blank text is replaced by {}, so
                    // an empty result reaches the page as an empty object.
                    callBack.invoke(
                        JSResponse<Any?>(
                            0, "ok", JSON.parseObject(
                                if (result?.asrResult.isNullOrBlank()) "{}" else result?.asrResult
                            )
                        )
                    )
                } else if (event == NuiEvent.EVENT_ASR_ERROR) {
                    callBack.invoke(
                        JSResponse<Any?>(
                            -1,
                            "语音识别失败!" + id + " " + result?.asrResult,
                            null
                        )
                    )
                } else {
                    callBack.invoke(JSResponse<Any?>(-1, "语音识别失败!$event", null))
                }
            }

        }

        // The URL reads the token and appKey stored on the manager just above, so those
        // assignments must come first. The audio is declared as aac at a sample rate of 16000.
        val mUrl = "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer" +
                "?appkey=" +
                speechToText.status +
                "&token=" +
                speechToText.transcript +
                "&format=" +
                "aac" +
                "&sample_rate=" +
                "16000" +
                "&enable_timestamp_alignment=false"
        //设置请求头
        val headers: HashMap<String, String> = hashMapOf(
            "Content-Type" to
                    "application/octet-stream"
        )
        //发送POST请求并获取响应
        var postResult: String? = null
        // The file is checked again right before upload. If it is no longer a file, no request is
        // sent and postResult stays null.
        val postFile = File(filePath)
        if (!postFile.isFile) {
            System.err.println("The filePath is not a file: $filePath")
        } else {
            val body = postFile.asRequestBody("application/octet-stream".toMediaType())
            val headersBuilder = Headers.Builder()
            if (headers.isNotEmpty()) {
                for ((key, value) in headers) {
                    headersBuilder.add(key, value)
                }
            }
            val request = Request.Builder()
                .url(mUrl)
                .headers(headersBuilder.build())
                .post(body)
                .build()
            postResult = LLMHttpUtil.sendRequest(request)
        }
        // When no request was sent, !! throws here, and executeAsync reports that exception as -1.
        val response = postResult!!
        MPLogger.info("===RESTFulDirectSpeechRecognizerManager", "response:$response")
        //将响应内容返回识别结果
        val status =
            if (JSONPath.read(response, "status") == null) "" else JSONPath.read(
                response,
                "status"
            )
                .toString()
        // A missing flash_result leaves the transcript empty. When the field is present, its JSON
        // value is kept as text and later parsed by the callback.
        var transcript = ""
        if (JSONPath.read(response, "flash_result") != null) {
            transcript = JSONPath.read(response, "flash_result").toString()
        }
        if (JSONPath.read(response, "message") != null) {
            JSONPath.read(response, "message").toString()
        }
        // Only the status string 20000000 counts as success, which is dispatched with id 0. Any
        // other status goes to the error branch with the status as the id, so an empty or
        // non-numeric status makes Integer.valueOf throw.
        if (status == "20000000") {
            val result0 = AsrResult(true, 0, transcript)
            //获取识别结果
            speechToText.callback?.onRecognizerEvent(
                NuiEvent.EVENT_FILE_TRANS_RESULT,
                0,
                result0
            )
        } else {
            val result0 = AsrResult(true, -1, transcript)
            speechToText.callback?.onRecognizerEvent(
                NuiEvent.EVENT_ASR_ERROR,
                Integer.valueOf(status),
                result0
            )
        }

    }


}
