/*
 * Turns a failed database transaction into a call to a JavaScript failure function. When the first
 * argument is empty, the function receives a single error object built from code, message and
 * trace id; otherwise it receives that string itself. Nothing happens unless the stored value is a
 * JSFunction and a context is present.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptResultFailureCallBack
import com.alibaba.ib.camera.mark.core.service.jscore.getCallBackJSObject
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

/**
 * db 事务处理回调
 */
class DbTransactionFailureCallBack(
    private val failureJSFunction: Any?,
    private val jsContext: JSContext?
) : IBJavaScriptResultFailureCallBack<String> {
    override fun callback(t: String, code: String, message: String, traceId: String) {
        if (failureJSFunction is JSFunction && jsContext != null) {
            // An empty t selects the structured error object; dbTransaction passes an empty t.
            if (t.isEmpty()) {
                // 回调
                val thisObj = JSObject(jsContext)
                val jsArray = JSArray(jsContext)
                jsArray.push(getCallBackJSObject(jsContext, code, message, traceId))
                failureJSFunction.call(
                    JSValue.TYPE.UNKNOWN,
                    thisObj,
                    jsArray
                )
            } else {
                val thisObj = JSObject(jsContext)
                val jsArray = JSArray(jsContext)
                jsArray.push(t)
                failureJSFunction.call(
                    JSValue.TYPE.UNKNOWN,
                    thisObj,
                    jsArray
                )
            }
        }
    }
}
