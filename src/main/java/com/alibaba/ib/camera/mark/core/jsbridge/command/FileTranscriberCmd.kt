/*
 * Bridge command that transcribes a recording file. It checks the url, installs a callback on
 * FileTranscriberManager and starts a FileTranscribeTask on a new thread, so executeAsync returns
 * before any answer. The callback later answers the page with the parsed result or with an error
 * code.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.FileTranscriberManager
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.RecognizerCallBack
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants.NuiEvent
import com.alipay.mobile.h5container.api.H5BridgeContext
import speech.transcribe.FileTranscribeTask

/**
 * 阿里云录音文件转写（NUI SDK）
 * params["url"]:录音文件地址
 */
class FileTranscriberCmd : ICommand() {
    /**
     * Because the command is async, the bridge waits for function instead of a return value.
     */
    override fun isAsync(): Boolean = true

    override fun getName(): String = "speech.transcriber.aliyun"

    override suspend fun executeAsync(
        context: H5BridgeContext,
        params: JSONObject,
        function: (JSResponse<*>) -> Unit
    ) {
        val filePath = params.getString("url")
        // A missing or blank url fails at once and no task is started.
        if (filePath.isNullOrBlank()) {
            function.invoke(JSResponse<Any?>(-1, "语音识别失败!文件名获取失败", null))
            return
        }
        // Only the final result or an error answers the page; the upload event is not a result.
        FileTranscriberManager.callback = object : RecognizerCallBack {
            override fun onRecognizerEvent(event: NuiEvent?, resultCode: Int, asrResult: AsrResult?) {
                if (event == NuiEvent.EVENT_FILE_TRANS_RESULT) {
                    val text = asrResult?.asrResult
                    // A blank result is sent as an empty JSON object instead of being parsed.
                    function.invoke(JSResponse<Any?>(0, "ok", JSON.parseObject(if (text.isNullOrBlank()) "{}" else text)))
                } else if (event == NuiEvent.EVENT_ASR_ERROR) {
                    function.invoke(JSResponse<Any?>(-1, "语音识别失败!$resultCode ${asrResult?.asrResult}", null))
                }
            }
        }
        // The callback above replaces whatever callback the manager held, before the task starts.
        Thread(FileTranscribeTask(filePath)).start()
    }
}
