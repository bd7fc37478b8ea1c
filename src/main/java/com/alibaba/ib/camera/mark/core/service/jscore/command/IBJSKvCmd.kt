/*
 * Reads and writes string values for scripts in preferences chosen per member and per business
 * through StorageOperate. Both commands read key, bussiness and an optional success function from
 * a JS object. When no member id is available they use "default". Each reports its result by
 * calling success with an argument array before returning.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

object IBJSKvCmd {

    //获取本地存储
    fun kvGet(params: Any, callback: JSFunction?, context: JSContext): String {
        var ret = ""

        (params as? JSObject)?.run {
            //读取失败回调，暂未使用
            get(JSValue.TYPE.UNKNOWN, "failure")

            // A missing key or bussiness becomes an empty string, so the call still reads from a
            // preference file and entry rather than failing.
            val key = get(JSValue.TYPE.STRING, "key") as String? ?: ""
            val bussiness = get(JSValue.TYPE.STRING, "bussiness") as String? ?: ""
            // A null or empty member id maps to "default", so logged-out reads and writes share
            // one store.
            val memberId = IBAccount.getInstance().user?.member?.getMemberId().let { if (it.isNullOrEmpty()) "default" else it }
            val spValue = StorageOperate.getJsPreferences(memberId, bussiness).getString(key, "") ?: ""

            //执行回调
            val successCallback = get(JSValue.TYPE.UNKNOWN, "success") as? JSFunction
            if (null != successCallback) {
                // An absent or empty stored value is passed as an empty array, while a stored
                // "abc" arrives as ["abc"].
                val jsArray = JSArray(context).apply { if (spValue.isNotEmpty()) push(spValue) }
                successCallback.call(JSValue.TYPE.UNKNOWN, JSObject(context), jsArray)
                kotlin.run {
                    val tag = "===IBJavaScriptEngine"
                    MPLogger.debug(tag, "kvGet $key $spValue")
                }
            }

            ret = spValue
        }

        return ret
    }

    //写入本地存储
    fun kvSet(params: Any, callback: JSFunction?, context: JSContext): Boolean {
        (params as? JSObject)?.run {
            //读取失败回调，暂未使用
            get(JSValue.TYPE.UNKNOWN, "failure")

            val key = get(JSValue.TYPE.STRING, "key") as String? ?: ""
            val bussiness = get(JSValue.TYPE.STRING, "bussiness") as String? ?: ""
            val value = get(JSValue.TYPE.STRING, "value") as String? ?: ""
            val memberId = IBAccount.getInstance().user?.member?.getMemberId().let { if (it.isNullOrEmpty()) "default" else it }
            // commit() writes synchronously before success is called, so a kvGet issued from that
            // callback already sees the new value.
            StorageOperate.getJsPreferences(memberId, bussiness).edit().putString(key, value).commit()

            //执行回调
            val successCallback = get(JSValue.TYPE.UNKNOWN, "success") as? JSFunction
            if (null != successCallback) {
                val jsArray = JSArray(context).apply { push(true) }
                successCallback.call(JSValue.TYPE.UNKNOWN, JSObject(context), jsArray)
                kotlin.run {
                    val tag = "===IBJavaScriptEngine"
                    MPLogger.debug(tag, "kvSet true")
                }
            }
            return true
        }
        // Reached only when params is not a JS object.
        return false
    }
}
