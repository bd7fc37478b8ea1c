/*
 * Handles "nav.setTitleTab". It checks selectedIndex against the items array, then posts a
 * SetTitleSegRunnable carrying all params to the UI thread. It replies 0 at once, before that
 * runnable has run.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep
import jsbridge.callbacks.SetTitleSegRunnable
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.util.H5Utils

/**
 * 设置页面顶部sliderTab
 */
class SetTitleTabCmd : ICommand() {
    @Keep
    data class ServerInfo(val serverUrl: String, val running: Boolean)

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<ServerInfo> {
        val selected = H5Utils.getInt(params, "selectedIndex")
        val items = params.getJSONArray("items")
        /**
         * A missing items array or a selectedIndex equal to or larger than its size is rejected
         * before any UI work.
         */
        if (items == null || selected >= items.size) {
            return JSResponse(-1, "数组长度和选中下标不匹配", null)
        }
        return try {
            // With no activity nothing is posted, yet the reply is still 0.
            context.activity?.runOnUiThread(SetTitleSegRunnable(params))
            JSResponse(0, "ok", null)
        } catch (e: Throwable) {
            JSResponse(-1, "", null)
        }
    }

    override fun getName() = "nav.setTitleTab"
}
