/*
 * Singleton event reporter: each entry point builds a logger map and an AES parameter map, then
 * passes both to sendEvent, which forwards them to MPLogger and AES only while enabled is true.
 * The AES map comes from the caller's "aem" sub-map, or else from a c2 string built from the pairs
 * or from the JSON of the input. The two JS entry points send from a new Default-dispatcher
 * coroutine, while the others send on the calling thread.
 */
package com.alibaba.ib.camera.mark.core.util.tracker

import android.app.Application
import com.alibaba.aes.AES
import com.alibaba.ib.camera.mark.core.util.aem.AEM
import com.alibaba.fastjson.JSON
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * packaged aes tracker
 */
object TrackerP {
    lateinit var application: Application
    /**
     * Starts false, so every event is dropped, not queued, until a caller sets it to true.
     */
    var enabled = false
    var commonParams: Array<Pair<String, String>> = arrayOf()
    /**
     * Filled only by setDimensions and merged last into every logger map, so a dimension overrides
     * any earlier entry with the same key.
     */
    val dimensions = HashMap<String, String>()

    /**
     * Reports a step error under event id 10001, with the details sent as aem params c1..c4.
     */
    fun trackStepError(eventCode: String, step: String, errCode: String = "", errMsg: String, c4: String = "") {
        val param = HashMap<Any, Any>()
        param["aem"] = hashMapOf(
            "c1" to step,
            "c2" to errCode,
            "c3" to errMsg,
            "c4" to c4,
        )
        trackEvent("10001", eventCode, param)
    }

    fun trackStepComplete(eventCode: String, step: String) {
        trackEvent("10001", eventCode, hashMapOf("aem" to hashMapOf("c1" to step)))
    }

    fun trackEvent(eventId: String, eventCode: String, map: HashMap<*, *>) {
        // Later pairs win in hashMapOf, so a commonParams pair named "event" replaces eventCode,
        // and plus(dimensions) then overrides both.
        val params: Map<String, String> = hashMapOf("event_id" to eventId, "event" to eventCode, *commonParams).plus(dimensions)
        val get = map["aem"]
        // A missing "aem" entry, or one that is not a HashMap, falls through to trackPairs with no
        // pairs, so AES receives c2 = "" and the input map is not sent.
        if (get is HashMap<*, *>){
            // only string-to-string entries are forwarded
            val extra = hashMapOf<String, String>()
            get.forEach {
                if (it.key is String && it.value is String) {
                    extra[it.key as String] = it.value as String
                }
            }
            sendEvent(eventCode,eventId, params, extra)
        } else {
            trackPairs(eventId, eventCode,)
        }
    }

    fun trackPairs(eventId: String, eventCode: String, vararg ext: Pair<String, String>) {
        val params: Map<String, String> = hashMapOf("event_id" to eventId, "event" to eventCode, *commonParams, *ext).plus(dimensions)
        var extend = ""
        ext.forEach {
            // Pairs ("a","1") and ("b","2") give "a: 1 b: 2 ", with a trailing space.
            extend += "${it.first}: ${it.second} "
        }
        sendEvent(eventCode, eventId, params, hashMapOf("c2" to extend))
    }

    /**
     * Unlike trackEvent, a map without a HashMap "aem" entry is still reported, serialized whole
     * into c2.
     */
    fun onJSAPI(eventId: String, eventName: String, map: HashMap<*, *>) {
        val params: Map<String, String> = hashMapOf("event_id" to eventId, "event" to eventName, *commonParams).plus(dimensions)
        val get = map["aem"]
        if (get is HashMap<*, *>){
            val customParams = hashMapOf<String, String>()
            get.forEach {
                if (it.key is String && it.value is String) {
                    customParams[it.key as String] = it.value as String
                }
            }
            // the report is sent from a launched coroutine
            CoroutineScope(Dispatchers.Default).launch {
                sendEvent(eventName, eventId, params, customParams)
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                sendEvent(eventName, eventId, params, hashMapOf("c2" to JSON.toJSONString(map)))
            }
        }
    }

    fun onJSCallTracker(eventId: String, eventName: String, map: Map<*, *>) {
        val params: Map<String, String> = hashMapOf("event_id" to eventId, "event" to eventName, *commonParams).plus(dimensions)
        val get = map["aem"]
        // Accepts any Map here, not only a HashMap, and keeps values of any type.
        if (get is Map<*, *>){
            // every string key is kept, its value turned into a string
            val customParams = hashMapOf<String, String>()
            get.forEach {
                if (it.key is String) {
                    // A null value becomes the string "null".
                    customParams[it.key as String] = it.value.toString()
                }
            }
            CoroutineScope(Dispatchers.Default).launch {
                sendEvent(eventName, eventId, params, customParams)
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                sendEvent(eventName, eventId, params, hashMapOf("c2" to JSON.toJSONString(map)))
            }
        }
    }

    fun recordPageView(pageName:String) {
        AES.switchPage(pageName)
    }

    /**
     * Tracks a custom event under event id 10001 with the given map as aem params.
     */
    fun trackCustom(eventName: String, map: java.util.HashMap<*, *>) {
        // Wrapping map as the "aem" entry means trackEvent always takes its HashMap branch, and
        // only string-to-string entries reach AES.
        trackEvent("10001", eventName, hashMapOf("aem" to map))
    }

    fun trackCustomPairs(eventName: String, vararg ext: Pair<String, String>) {
        // Pairs in ext come after commonParams, so they replace common entries with the same key.
        val params: Map<String, String> = hashMapOf("event_id" to  "10001", "event" to eventName, *commonParams, *ext).plus(dimensions)
        var extend = ""
        ext.forEach {
            extend += "${it.first}: ${it.second} "
        }
        sendEvent(eventName, "10001", params, hashMapOf("c2" to extend))
    }

    fun sendEvent(eventName:String, eventId: String, params: Map<String, String>, customParams:HashMap<String, String>) {
        // The flag is read when the send runs, so for coroutine senders its value at that later
        // moment decides.
        if (enabled) {
            MPLogger.event(eventName, params, )
            AES.sendEvent(eventName,eventId, customParams)
        }
    }

    fun setDimensions(vararg dimenInfo: Pair<String, String>) {
        dimenInfo.forEach {
            dimensions[it.first] = it.second
        }
        // AEM gets the same pairs in order, while the local map keeps only the last value for a
        // repeated key.
        AEM.putDimensions(*dimenInfo)
    }

}
