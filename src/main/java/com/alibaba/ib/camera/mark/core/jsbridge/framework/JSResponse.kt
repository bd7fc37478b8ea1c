package com.alibaba.ib.camera.mark.core.jsbridge.framework

/**
 * JS API 调用的返回值
 */
data class JSResponse<T>(
    val code: Int,
    val msg: String,
    val data: T? = null
)
