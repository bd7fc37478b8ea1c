/*
 * Handles download.resource by converting resourceList into IBDownLoadResourceBean objects and
 * queueing them through DownLoadResourceJob.addResourceList. Items missing url, signUrl or groupId
 * are logged and skipped rather than failing the call. Any exception inside runCatching becomes
 * code -1 with its message.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.network.entity.DownLoadResourceListItem
import com.alibaba.ib.camera.mark.core.service.download.DownLoadResourceJob
import com.alibaba.ib.camera.mark.core.storage.entity.IBDownLoadResourceBean
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger

class DownLoadResourceCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<String> {
        val result = runCatching {
            val resourceList = param.getJSONArray("resourceList").toJavaList(DownLoadResourceListItem::class.java)

            val bindList = ArrayList<IBDownLoadResourceBean>()

            resourceList.forEach {
                val bind = IBDownLoadResourceBean()
                // An item is dropped if any of the three fields is null or empty. For example,
                // among three items where one has an empty signUrl, only two beans are added.
                if (it.url.isNullOrEmpty() || it.signUrl.isNullOrEmpty() || it.groupId.isNullOrEmpty()) {
                    MPLogger.info("download.resource", "属性数据为空")
                } else {
                    bind.url = it.url.toString()
                    bind.signUrl = it.signUrl.toString()
                    bind.groupId = it.groupId.toString()
                    // reload is copied as given, with no emptiness check.
                    bind.reload = it.reload

                    bindList.add(bind)
                }
            }

            // Called even when every item was skipped, in which case an empty list is passed.
            DownLoadResourceJob.addResourceList(bindList)

            "成功"
        }

        // getOrThrow only runs on success, returning the success string as the response data.
        return result.exceptionOrNull()?.let {
            JSResponse(-1, "添加资源失败 ${it.message}")
        }
                ?: JSResponse(0, "ok", result.getOrThrow())
    }

    override fun getName(): String {
        return "download.resource"
    }
}
