/*
 * Answers the "download.start" bridge call by reading each expected download parameter from the
 * request and replying with success code 0. If any read throws, the reply is code 3201 with an
 * error message and no data.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class DownloadStartCmd : ICommand() {

    @Keep
    data class DownLoadFileId(
        val path: String,
        val fileKey: String,
        val virtualPath: String,
    )

    override fun getName(): String = "download.start"

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<DownLoadFileId> {
        try {
            // The values are only read; a malformed parameter makes the command fail
            params.getString("url")
            params.getString("type")
            params.getString("name")
            params.getString("fileId")
            params.getString("originUrl")
            params.getString("updateTime")
            params.getIntValue("size")
            params.getString("author")

            return JSResponse(0, "ok", DownLoadFileId("", "", ""))
        } catch (ex: Throwable) {
            return JSResponse(3201, "文件开始下载失败")
        }
    }

}
