/*
 * Builds one text-generation request to a hosted language model, sends it, and returns the raw
 * response body. The API key comes from the cached STS response, which is refreshed first when the
 * key is missing. A blank instruction or model falls back to built-in defaults, and the
 * instruction and the caller's text become a two-message chat input.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.llm

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.service.aliyun.sts.STSManager
import com.mpaas.mas.adapter.api.MPLogger
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object IBLLMHelper {

    /**
     * 调用大模型文本生成接口，返回响应内容
     */
    fun askLlm(
        json: String,
        instruction: String,
        model: String
    ): String {
        var apiKey = ""

        // The refresh runs only when the cached response, its llm part or the key is absent;
        // otherwise the cached key is reused as is.
        if (STSManager.cachedResponse == null || STSManager.cachedResponse!!.llm == null || STSManager.cachedResponse!!.llm?.appKey.isNullOrBlank()) {
            STSManager.refreshSts(false)
        }
        apiKey = if (STSManager.cachedResponse!!.llm!!.appKey.isNullOrBlank()) {
            ""
        } else {
            STSManager.cachedResponse!!.llm!!.appKey!!
        }

        // 通过API-KEY
        val headers = hashMapOf(
            "Authorization" to
                    "Bearer $apiKey",
        )

        var instrc = instruction
        if (instruction.isNullOrBlank()) {
            // The default system prompt asks the model, acting as a construction expert, to turn
            // Chinese numerals into digits, extract building and floor text, and answer as JSON.
            instrc = "指令：请你扮演一位建筑工程专家，你只输出任务中的内容，无效内容不要回答。任务：1.将中文数字改为阿拉伯数字，比如：一改为1、二改为2、十改为10。2.提取楼栋和楼层相关的文本，比如楼栋：一号楼、二号楼，一楼、二楼，1号楼、2号楼。比如楼层：1楼、2楼、一楼、二楼、大屋面、小屋面。3.输出：以 JSON 格式输出结果，包含的 KEY 为：{楼栋,楼层,专业,性质} 。\";"
        }

        var mdel = model
        if (model.isNullOrBlank()) {
            mdel = "qwen-turbo"
        }

        // Message order matters: the system instruction goes first, then the caller's json as the
        // user turn.
        val messages = JSONArray()
        messages.add(
            JSONObject().apply {
                put("role", "system")
                put("content", instrc)
            }
        )
        messages.add(
            JSONObject().apply {
                put("role", "user")
                put("content", json)
            }
        )

        val input = JSONObject()
        input.put("messages", messages)

        val body = JSONObject()
        body.put("model", mdel)
        body.put("input", input)

        val contentType = "application/json; charset=utf-8".toMediaType()
        val requestBody = body.toJSONString().toRequestBody(contentType)

        val headersBuilder = Headers.Builder()
        if (headers != null && headers.isNotEmpty()) {
            for ((key, value) in headers) {
                headersBuilder.add(key, value)
            }
        }
        val requestBuilder = Request.Builder()
        requestBuilder.url("https://dashscope.aliyuncs.com/api/v1/services/aigc/text-generation/generation")
        requestBuilder.headers(headersBuilder.build())
        requestBuilder.method("POST", requestBody)

        val request = requestBuilder.build()
        // A null from sendRequest is returned as an empty string; otherwise the body text is
        // logged and returned unparsed.
        val response = LLMHttpUtil.sendRequest(request)
        if (response == null) {
            MPLogger.info("===IBLLMHelper", "request failed: no response")
            return ""
        }
        MPLogger.info("===IBLLMHelper", response.toString())
        return response
    }
}
