/*
 * Receives a failed JS call's data plus an optional code, message and traceId.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

/**
 * JS方法执行失败时的回调
 */
interface IBJavaScriptResultFailureCallBack<T> {
    fun callback(data: T, code: String = "", message: String = "", traceId: String = "")
}
