/*
 * Handles download.deleteGroup by passing the groupIdList strings to
 * DownLoadResourceJob.removeByGroupIds. runCatching catches any exception thrown while reading the
 * list or removing the groups, and it is reported as code -1 with the exception message.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.download.DownLoadResourceJob
import com.alipay.mobile.h5container.api.H5BridgeContext

class DeleteDownLoadResourceCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<String> {
        val result = runCatching {
            val groupIdList = param.getJSONArray("groupIdList").toJavaList(String::class.java)
            DownLoadResourceJob.removeByGroupIds(groupIdList)
            "成功"
        }

        // getOrThrow is reached only when no exception occurred, so it returns the success string.
        return result.exceptionOrNull()?.let {
            JSResponse(-1, "删除数据失败 ${it.message}")
        }
                ?: JSResponse(0, "ok", result.getOrThrow())
    }

    override fun getName(): String {
        return "download.deleteGroup"
    }
}
