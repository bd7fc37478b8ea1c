/*
 * Handles a script's cacheGet request. It fetches the whole cache map from the "cacheDataProvider"
 * provider, walks it along a dotted key and passes the JSON of the value it finds to the script's
 * own success function. The result travels through functions stored in params, not through the
 * callback argument. The Boolean return only reports whether an exception occurred. Any exception
 * goes to the script's failure function instead.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.service.jscore.getCallBackJSObject
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

object IBJSCacheDataCmd {
    fun cacheGet(params: Any, callback: JSFunction?, context: JSContext) :Boolean{
        if (params !is JSObject) {
            return false
        }
        try {
            // Stays "{}" when the provider is missing or the cached value is not a Map. success
            // reads this after callMethod returns, so it sees whatever the lambda had set by then.
            var resultData = "{}"
            val ibProvider = IBProviderManager.getProvider("cacheDataProvider")
            ibProvider?.callMethod("getCacheData",null){
                value->
                if(value is Map<*,*>){
                    // Follow the dotted key path through the nested cache maps
                    val key = (params as JSObject).get(JSValue.TYPE.STRING, "key") as String
                    val keys = key.split(".")
                    var tempMap = value as Map<String, Any?>
                    // Example: key "a.b" with cache {a:{b:[1]}}. "a" is a map, so resultData
                    // becomes {"b":[1]} and the walk descends. "b" is a list, so the result is
                    // "[1]" and the walk stops. A missing segment or a scalar value resets the
                    // result to "{}", so scalars are never returned.
                    for (item in keys) {
                        val itemValue = tempMap[item]
                        if(itemValue is Map<*, *>){
                            tempMap = itemValue as Map<String, Any?>
                            resultData = JSON.toJSONString(itemValue)
                        }else if(itemValue is List<*>){
                            resultData = JSON.toJSONString(itemValue)
                            break
                        }else{
                            resultData = "{}"
                            break
                        }
                    }
                }
            }
            val success = (params as JSObject).get(JSValue.TYPE.UNKNOWN, "success")
            if (success is JSFunction) {
                val jsObject = JSObject(context)
                val jsArray = JSArray(context)
                jsArray.push(resultData)
                // Calls success with an empty JSObject as this and one argument, the JSON string.
                success.call(JSValue.TYPE.UNKNOWN, jsObject, jsArray)
                MPLogger.info("===IBJavaScriptEngine", "cacheGet ${resultData.length}")
            }
        } catch (exception: Exception) {
            MPLogger.info("===IBJavaScriptEngine", "cacheGet ${exception.localizedMessage}")
            val failure = (params as JSObject).get(JSValue.TYPE.UNKNOWN, "failure")
            if (failure is JSFunction) {
                val jsObject = JSObject(context)
                val jsArray = JSArray(context)
                // Passes failure a single object from getCallBackJSObject that carries the
                // exception message.
                jsArray.push(getCallBackJSObject(context, "", "cacheGet ${exception.localizedMessage}", ""))
                failure.call(JSValue.TYPE.UNKNOWN, jsObject, jsArray)
            }
            return false
        }
        return true
    }
}
