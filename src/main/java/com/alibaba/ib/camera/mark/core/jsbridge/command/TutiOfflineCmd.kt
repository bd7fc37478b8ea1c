/*
 * Handles the bridge call named tuti.list by reading the cached H5 offline data string. That
 * string is parsed as a JSON object and returned as the payload with code 0.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class TutiOfflineCmd : ICommand() {
    override fun getName(): String {
        return "tuti.list"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<JSONObject> {
        return try {
            val data = CacheLocalDataSource.getInstance().getH5OfflineData()
            JSResponse(0, "ok", JSON.parseObject(data))
        } catch (e: Throwable) {
            // Any throwable from reading the cache or parsing the text, such as malformed JSON,
            // ends in code 2802.
            JSResponse(2802, "离线数据获取失败")
        }
    }
}
