/*
 * Receives the data returned when a JS call succeeds.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

/**
 * JS方法执行成功时的回调
 */
interface IBJavaScriptResultSuccessCallBack<T> {
    fun callback(data: T)
}
