/*
 * Answers the "download.stop" bridge call: it reads url, fileId and appId from the request and
 * replies with code 0 and no payload, or with code 3203 if anything throws.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class DownloadStopCmd : ICommand() {

    override fun getName(): String = "download.stop"

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Unit> {
        try {
            val url = params.getString("url")
            val fileId = params.getString("fileId")
            val appId = params.getString("appId")

            return JSResponse(0, "ok", Unit)
        } catch (ex: Throwable) {
            // Every Throwable, not only JSON errors, maps to this one code.
            return JSResponse(3203, "文件暂停下载失败")
        }
    }

}
