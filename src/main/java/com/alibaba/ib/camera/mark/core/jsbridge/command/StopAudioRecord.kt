/*
 * Stops the shared IBAudioHelper recorder and returns the recorded file's path to the page as
 * {"url": path}.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.audio.IBAudioHelper
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * 停止录音
 */
class StopAudioRecord : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<*> {
        return try {
            // stopRecording yields a message and a success flag; on failure the message goes out
            // as both msg and data.
            val (msg, isOk) = IBAudioHelper.stopRecording()
            if (!isOk) {
                return JSResponse(-1, msg, msg)
            }

            // A null or blank filePath returns -1 instead of an empty url.
            val url = IBAudioHelper.filePath?.takeIf { it.isNotBlank() } ?: run {
                return JSResponse(-1, "文件路径为空", "文件路径为空")
            }

            val map = JSONObject().apply {
                put("url", url)
            }

            JSResponse(0, "成功", map)
        } catch (err: Exception) {
            // Any exception thrown while stopping becomes -1 with its localized message and empty
            // data.
            JSResponse(-1, err.localizedMessage, "")
        }
    }

    override fun getName(): String {
        return "audio.recorder.stop"
    }
}
