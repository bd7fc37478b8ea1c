/*
 * Decides by runtime type whether an uncaught exception goes unreported. Listed JVM, fastjson and
 * security exceptions are always ignored, and any other type falls to the base interceptor.
 */
package com.alibaba.ib.camera.mark.core.protect.interceptor

import com.alibaba.fastjson.JSONException
import java.util.ConcurrentModificationException

/**
 * 异常类型拦截器
 */
class ExceptionTypeInterceptor : ExceptionInterceptor() {
    /**
     * 是否忽略不上报
     */
    override fun shouldIgnore(t: Thread, e: Throwable): Boolean {
        // Subclasses match too, so a StringIndexOutOfBoundsException is ignored through
        // IndexOutOfBoundsException.
        return when (e) {
            is NullPointerException,
            is IndexOutOfBoundsException,
            is IllegalArgumentException,
            is ArithmeticException,
            is ConcurrentModificationException,
            is NumberFormatException,
            is UnsupportedOperationException,
            is JSONException,
            is SecurityException -> true
            else -> super.shouldIgnore(t, e)
        }
    }
}
