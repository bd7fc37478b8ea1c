/*
 * Suppresses reporting of specific exceptions, recognised by text in their trimmed message and
 * sometimes by their type. Checks run in order and the first hit returns true. Storage-full and
 * unresolved-host errors also show a toast to the user, and anything unmatched goes to the base
 * interceptor.
 */
package com.alibaba.ib.camera.mark.core.protect.interceptor

import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alipay.mobile.common.utils.StringUtils
import java.io.IOException
import java.net.UnknownHostException

/**
 * 白名单异常拦截器
 */
class WhiteListExceptionInterceptor : ExceptionInterceptor() {
    /**
     * 是否忽略不上报
     */
    override fun shouldIgnore(t: Thread, e: Throwable): Boolean {
        // A null or empty message skips every check below, so such exceptions are left to the base
        // interceptor.
        if (!StringUtils.isEmpty(e.localizedMessage)) {
            // 对于如下异常不上报
            if (e.localizedMessage.trim { it <= ' ' }
                    .contains("can't deliver broadcast")
            ) {
                return true
            }
            // 对于如下异常不上报
            if (e.localizedMessage.trim { it <= ' ' }.endsWith(
                    "ClassNotFoundException when unmarshalling: pub.devrel.easypermissions.AppSettingsDialog"
                )
            ) {
                return true
            }
            // 存储空间不足时不上报，并提示用户删除照片
            if (e is IOException && e.localizedMessage.trim { it <= ' ' }.contains(
                    "write failed: ENOSPC (No space left on device)"
                )
            ) {
                ShowToast.show("可用存储空间不足，请删除照片后重试")
                return true
            }
            // 域名无法解析时不上报，并提示用户网络异常
            if (e is UnknownHostException && e.localizedMessage.trim { it <= ' ' }
                    .contains("Unable to resolve host")
            ) {
                ShowToast.show("网络存在异常，请稍后重试")
                return true
            }
            if (e is RuntimeException) {

                // Only RuntimeException and its subclasses are tested against this message prefix.
                if (e.localizedMessage.trim { it <= ' ' }.startsWith("Exception while trying to handle coroutine exception")) {
                    // 协程异常处理过程中抛出的异常，不上报
                    return true
                }

            }
        }
        return super.shouldIgnore(t, e)
    }
}
