/*
 * Suppresses reporting when an exception matches an entry in a configured ignore list. Entries are
 * checked in list order, the first match returns true, and with no match the base interceptor
 * decides.
 */
package com.alibaba.ib.camera.mark.core.protect.interceptor

import com.alibaba.ib.camera.mark.core.protect.bean.IgnoreCrashListBean
import com.alipay.mobile.common.utils.StringUtils

/**
 * mPaas平台异常拦截器
 */
class MPaasExceptionInterceptor(@JvmField var listBean: IgnoreCrashListBean) : ExceptionInterceptor() {
    /**
     * 是否忽略不上报
     */
    override fun shouldIgnore(t: Thread, e: Throwable): Boolean {
        if (listBean == null) return super.shouldIgnore(t, e)
        if (listBean.ignoreCrashList != null && listBean.ignoreCrashList.size > 0) {
            listBean.ignoreCrashList.forEach { item ->
                // 消息和类型都为空的配置项跳过
                if (StringUtils.isEmpty(item.message) && StringUtils.isEmpty(item.type)) {
                    return@forEach
                } else {
                    // A configured message must be a suffix of the trimmed message. When the
                    // exception has no message, this check is skipped and only the type is tested.
                    if (!StringUtils.isEmpty(item.message) && e.localizedMessage != null) {
                        if (!e.localizedMessage.trim { it <= ' ' }.endsWith(item.message!!)) {
                            return@forEach
                        }
                    }
                    if (!StringUtils.isEmpty(item.type)) {
                        // The type is a prefix of the canonical class name, so a package prefix
                        // matches every class under it.
                        if (!e.javaClass.canonicalName.trim { it <= ' ' }.startsWith(item.type!!)) {
                            return@forEach
                        }
                    }
                    return true
                }
            }
        }
        return super.shouldIgnore(t, e)
    }
}
