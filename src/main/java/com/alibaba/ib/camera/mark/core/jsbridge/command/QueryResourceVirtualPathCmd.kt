/*
 * Answers the bridge call download.queryByUrl by reading the urlList string array from the
 * parameters and asking DownLoadResourceJob for the virtual path of each url. Any exception in
 * that work becomes code -1 with the error message appended; otherwise the reply is code 0, "ok"
 * and the returned list.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.network.entity.DownLoadResourceVirtualPath
import com.alibaba.ib.camera.mark.core.service.download.DownLoadResourceJob
import com.alipay.mobile.h5container.api.H5BridgeContext

internal class QueryResourceVirtualPathCmd : ICommand() {
    override fun getName(): String {
        return "download.queryByUrl"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<List<DownLoadResourceVirtualPath>?> {
        return runCatching {
            // If urlList is absent, getJSONArray yields null and toJavaList throws, so the caller
            // gets the -1 response.
            val urlList = params.getJSONArray("urlList").toJavaList(String::class.java)
            DownLoadResourceJob.queryVirtualPathByUrl(urlList)
        }.fold(onSuccess = {
            JSResponse<List<DownLoadResourceVirtualPath>?>(0, "ok", it)
        }, onFailure = {
            JSResponse<List<DownLoadResourceVirtualPath>?>(
                -1,
                "查询资源虚拟路径失败 ${it.message}"
            )
        })
    }
}
