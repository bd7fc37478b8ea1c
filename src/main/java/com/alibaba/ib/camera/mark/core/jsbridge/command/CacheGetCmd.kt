/*
 * Serves the "cache.get" bridge call by reading a nested value out of the map returned by the
 * cache data provider and reporting what was found. execute gets the provider from
 * IBProviderManager.providerMap, asks it for "getCacheData" and walks the dot-separated "key"
 * parameter through the returned map. It keeps the value reached and the map level it was looked
 * up in, then passes both to trackCacheData. trackCacheData sends "cachedata_not_found" and
 * "get_cache_by_js" events that summarise key names and string lengths.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger

class CacheGetCmd : ICommand() {

    override fun getName(): String {
        return "cache.get"
    }

    /**
     * Returns code 0 with the resolved value. Any Throwable raised during the lookup or reporting
     * turns into code 2801 with no data.
     */
    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<Any>? {
        return try {

            val t = System.currentTimeMillis()

            // Both start as empty JSON objects, so a missing provider or a non-map result still
            // answers "ok" with {}.
            var data: Any = JSON.parse("{}")
            var cacheData: Any = JSON.parse("{}")
            var finalKey: String = ""
            val providerMap = IBProviderManager.providerMap
            val provider: IBProviderInterface? = if (providerMap == null) {
                MPLogger.debug("IBUtil", "providerMap is null")
                null
            } else {
                providerMap["cacheDataProvider"]
            }
            provider?.run {
                // data, cacheData and finalKey are set inside this callback and read only after
                // callMethod returns.
                this.callMethod("getCacheData", null) {
                    if (it is Map<*, *>) {
                        finalKey = params.getString("key")
                        // Example: cache {a:{b:[1,2]}} with key "a.b" descends into a, then finds
                        // a list at b, so data is [1,2] and cacheData is {b:[1,2]}.
                        val keys = finalKey.split(".")
                        var tempData: Map<*, *> = it
                        for (key in keys) {
                            val sub = tempData[key]
                            // Holds the map level the current key is looked up in, not the found
                            // value. The not-found report uses it to list the keys that level did
                            // have.
                            cacheData = JSON.toJSON(tempData)
                            if (sub is Map<*, *>) {
                                // 中间类型，继续拆分
                                tempData = sub
                                data = JSON.toJSON(sub)
                            } else if (sub is List<*>) {
                                // A list ends the walk even if more key segments follow, so
                                // "a.b.c" in the example above still returns [1,2].
                                data = JSON.toJSON(sub)
                                break
                            } else {
                                // 非数组或者对象类型，返回空
                                data = JSON.parse("{}")
                                break
                            }
                        }
                    }
                }
            }
            val tt = System.currentTimeMillis()
            // The log line has the request parameters followed by the elapsed milliseconds.
            val time = params.toString() + " time ${tt - t}";
            MPLogger.debug("cache.getTime", time)

            trackCacheData(data, cacheData, finalKey)
            JSResponse(
                code = 0,
                msg = "ok",
                data = data,
            );

        } catch (t: Throwable) {
            // 错误就返回null。
            JSResponse(
                code = 2801,
                msg = "离线数据获取失败",
            );
        }

    }

    /**
     * 添加数据上报
     */
    fun trackCacheData(data: Any?, cacheData: Any?, key: String?) {
        // Only JSONObject results are reported, so a list result sends no event.
        try {

            if (data !is JSONObject) {
                return
            }

            val emptyData = JSON.parse("{}");
            // An empty result sends "cachedata_not_found" with the key in c1. Execution then
            // continues below, so "get_cache_by_js" is also sent, with an empty summary.
            if (emptyData == data) {

                val ect = HashMap<String, Any?>()
                ect.put("c1", key);
                if (cacheData !is JSONObject) {
                    TrackerP
                        .onJSAPI(
                            "10001",
                            "cachedata_not_found",
                            hashMapOf("aem" to ect)
                        );
                    return;
                }
                // c2 lists each key of the searched level with the string length of its value, for
                // example "[b:length:5,];" for {b:[1,2]}.
                StringBuilder().run {
                    append("[");
                    for (key in cacheData.keys) {
                        append(key)
                        append(":")
                        append("length:" + cacheData.get(key).toString().length);
                        append(",");
                    }
                    append("];");

                    ect["c2"] = toString();
                }
                TrackerP
                    .onJSAPI(
                        "10001",
                        "cachedata_not_found",
                        hashMapOf("aem" to ect)
                    );

            }
            // Each entry is "name JO [[keys] length:N];" for objects, "name JA [len len ];" for
            // arrays, or the value's class name with empty brackets. For example, {a:{x:1}} gives
            // "a JO [[x] length:7];".
            StringBuilder().run {
                for (d in data.keys) {
                    append(d)
                    if (data.get(d) is JSONObject) {
                        append(" JO ");
                        append("[");
                        append("" + (data.get(d) as JSONObject).keys + " ");
                        append("length:" + data.get(d).toString().length);
                    } else if (data.get(d) is JSONArray) {
                        append(" JA ");
                        append("[");
                        (data.get(d) as JSONArray).forEach {
                            append(it.toString().length);
                            append(" ");
                        }
                    } else {
                        if (data.get(d) != null) {
                            append(" " + data.get(d)!!::class.java.name);
                        }
                        append(" [");
                    }
                    append("];");
                }



                val ect: MutableMap<String, Any> = HashMap()
                ect["c1"] = toString();

                TrackerP
                    .onJSAPI(
                        "10001",
                        "get_cache_by_js",
                        hashMapOf("aem" to ect)
                    );

                "output:$this".let {
                    MPLogger.info("cache.getTime", it)
                }
            }
        } catch (e: Exception) {
            // Reporting failures are only logged, so they never change the response that execute
            // already built.
            e.localizedMessage.let {
                MPLogger.info("cache.getTime", it)
            }
        }
    }

}
