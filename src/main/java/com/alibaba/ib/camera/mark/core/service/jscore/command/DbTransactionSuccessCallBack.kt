/*
 * Reports a finished database transaction to a JavaScript success function. The boolean result is
 * pushed as the only argument, the function is called with an empty this object, and a log line
 * follows the call. If the stored value is not a JSFunction or the context is null, the call is
 * skipped without any log.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptResultSuccessCallBack
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

class DbTransactionSuccessCallBack(
    private val successJSFunction: Any?,
    private val jsContext: JSContext?
) : IBJavaScriptResultSuccessCallBack<Boolean> {
    override fun callback(t: Boolean) {
        if (successJSFunction is JSFunction && jsContext != null) {
            val thisObj = JSObject(jsContext)
            val jsArray = JSArray(jsContext)
            jsArray.push(t)
            successJSFunction.call(
                JSValue.TYPE.JS_OBJECT,
                thisObj,
                jsArray
            )
            MPLogger.info(
                "===IBJavaScriptEngine",
                "dbTransaction true"
            )
        }
    }
}
