/*
 * Handles the bridge call named camera.takeVideo by passing the bridge context to
 * ViewBindingAdapters.takeVideo and then answering with a fixed response.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class TakeVideoCmd : ICommand() {
    override fun getName(): String {
        return "camera.takeVideo"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<JSONArray> {
        ViewBindingAdapters.takeVideo(context)
        // Code 998 with the unknown-error message is returned whatever takeVideo did.
        return JSResponse(998, "camera.takeVideo未知错误")
    }


}
