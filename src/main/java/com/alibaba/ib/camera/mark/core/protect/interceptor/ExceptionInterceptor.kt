package com.alibaba.ib.camera.mark.core.protect.interceptor

/**
 * One link of the crash chain: a link that does not decide hands the crash to the next one; the
 * end of the chain does not ignore it.
 */
open class ExceptionInterceptor {
    var next: ExceptionInterceptor? = null

    open fun shouldIgnore(t: Thread, e: Throwable): Boolean = next?.shouldIgnore(t, e) ?: false
}
