/*
 * Gives the page the offline inspection data cached locally, under the bridge name
 * inspection.list. The cached value from CacheLocalDataSource is returned as data with code 0. If
 * reading it throws, the page gets code 2801 and a fixed failure message with no exception detail.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class InspectionOfflineCmd : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<String>{
        return runCatching{
            val data = CacheLocalDataSource.getInstance().getH5OfflineData()
            data
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "ok", data = it)
            },
            onFailure = {
                JSResponse(code = 2801, msg = "离线数据获取失败")
            }
        )
    }

    override fun getName(): String {
        return "inspection.list"
    }
}
