/*
 * Answers the bridge call download.queryGroupState by reading the groupIdList string array from
 * the parameters and asking DownLoadResourceJob for the state of those groups. Any exception in
 * that work becomes code -1 with the error message appended; otherwise the reply is code 0, "ok"
 * and the returned list.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.network.entity.QueryGroupStateModel
import com.alibaba.ib.camera.mark.core.service.download.DownLoadResourceJob
import com.alipay.mobile.h5container.api.H5BridgeContext

internal class QueryResourceStateCmd : ICommand() {
    override fun getName(): String {
        return "download.queryGroupState"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<List<QueryGroupStateModel>?> {
        return runCatching {
            // If groupIdList is absent, getJSONArray yields null and toJavaList throws, so the
            // caller gets the -1 response.
            val groupIdList = params.getJSONArray("groupIdList").toJavaList(String::class.java)
            val resource = DownLoadResourceJob.queryGroupState(groupIdList)
            resource
        }.fold(onSuccess = {
            JSResponse<List<QueryGroupStateModel>?>(0, "ok", it)
        }, onFailure = {
            JSResponse<List<QueryGroupStateModel>?>(
                -1,
                "查询资源失败 ${it.message}"
            )
        })
    }
}
