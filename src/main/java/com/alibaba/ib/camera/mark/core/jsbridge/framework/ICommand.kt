/*
 * Base for bridge commands, each known by getName: when isAsync is true, a command answers through
 * executeAsync's callback, and otherwise it returns a response from execute.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.framework

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext

abstract class ICommand {
    abstract fun getName(): String

    open fun isAsync(): Boolean = false

    open suspend fun executeAsync(
        context: H5BridgeContext,
        params: JSONObject,
        callback: (JSResponse<*>)->Unit
    ) {

    }

    open suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<*>? {
        // A null result means the dispatcher sends no reply.
        return null
    }
}
