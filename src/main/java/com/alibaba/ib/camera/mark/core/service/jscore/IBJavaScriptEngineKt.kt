/*
 * Helpers that move data between QuickJS and Java. One builds a result object with code, message
 * and traceId inside a given context. The other converts a JS object into a fastjson JSONObject.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject

fun getCallBackJSObject(
    jsContext: JSContext,
    code: String,
    message: String,
    traceId: String
): JSObject {
    val jsObject = JSObject(jsContext)
    jsObject["code"] = code
    jsObject["message"] = message
    jsObject["traceId"] = traceId
    return jsObject
}

fun jsObject2JsonObject(jo: JSObject): JSONObject {
    try {
        // Arrays are serialised as JSON array text and functions as empty text. All other objects
        // use their JSON object form.
        val jsObjectStr = if (jo is JSArray) {
            jo.toJSONArray().toString()
        } else if (jo is JSFunction) {
            ""
        } else {
            jo.toJSONObject().toString()
        }
        return JSON.parseObject(jsObjectStr)
    } catch (e: Exception) {
        MPLogger.info("===IBJavaScriptEngine", "jsObject2JsonObject:${e.localizedMessage}")
        TrackerP.trackEvent(
            "10001",
            "ibscript_error", hashMapOf(
                "c1" to StorageOperate.defaultText,
                "c2" to "jsObject2JsonObject:${e.localizedMessage}"
            )
        )
        return JSONObject()
    }
}
