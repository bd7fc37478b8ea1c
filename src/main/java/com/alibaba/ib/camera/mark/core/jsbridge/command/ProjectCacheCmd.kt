/*
 * Returns the data cached locally for the current project under the page-supplied bizName, parsed
 * as a JSON object.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alipay.mobile.h5container.api.H5BridgeContext

class ProjectCacheCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any>? {
        return try {
            val currentProjectId =
                IBAccount.getInstance().user?.member?.getCurrentProjectId()
            val bizName = params.getString("bizName")
            // The !! operators turn a missing project id or bizName into an exception, which, like
            // a cache read or JSON parse error, is caught and answered with 2800.
            val data =
                CacheLocalDataSource.getInstance().getCacheData(currentProjectId!!, bizName!!)
            val jsonObject = JSON.parseObject(data)
            JSResponse(0, "ok", jsonObject)
        } catch (t: Throwable) {
            JSResponse(2800, "离线数据获取失败")
        }
    }

    override fun getName(): String {
        return "cache.getProjectCache"
    }
}
