/*
 * Forwards a recognised speech text to a large language model and returns the parsed reply to the
 * page. It runs in async mode, so the result goes to the page through the isHandled callback
 * instead of a return value, and each branch invokes that callback once.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.IBLLMHelper
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger

/**
 * 请求大模型
 */
class PostLLMCmd : ICommand() {
    override suspend fun executeAsync(context: H5BridgeContext, params: JSONObject, isHandled: (JSResponse<*>) -> Unit) {

        val issue = params.getString("issue") ?: ""
        val instruction = params.getString("instruction") ?: ""
        val model = params.getString("model") ?: ""

        // A blank issue is rejected with -1 before any request is made; instruction and model may
        // be empty.
        if (issue.isBlank()) {
            isHandled.invoke(JSResponse(-1, "录音识别结果为空", null))
        } else {
            try {
                val json = IBLLMHelper.askLlm(issue, instruction, model)
                // The reply may parse to an object or an array. A non-JSON reply throws and is
                // reported as -1 with the exception message, as is the "" of a failed request.
                val jsonObj = JSON.parse(json) ?: throw Exception("no response")

                isHandled.invoke(JSResponse(0, "成功", jsonObj))
            } catch (e: Exception) {
                isHandled.invoke(JSResponse(-1, "请求llm失败!" + e.localizedMessage, null))
                // Failures are logged under the same tag as the command name.
                MPLogger.info("llm.qianwen","----" + e.localizedMessage)
            }
        }

    }

    override fun getName(): String {
        return "llm.qianwen"
    }

    override fun isAsync(): Boolean {
        return true
    }
}
