/*
 * Keeps an in-memory map of cached data, loaded lazily from local storage, and hands it out
 * through the string-dispatched callMethod. forceUpdateCache refreshes it in two network steps: it
 * sends the stored "versions" entry to compareCacheData, sends the keys that come back to
 * incrementCacheData, then merges the result into the map and writes it back to storage. The
 * requesting flag stops a second refresh from starting while one is running. When the looping flag
 * is set, a main-thread Handler posts a new refresh five minutes after each network refresh
 * finishes.
 */
package com.alibaba.ib.camera.mark.core.service.cachedata

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class CacheDataProvider: IBProviderInterface {
    /**
     * A null or empty map means nothing is loaded yet; loadCacheData fills it and "clear" resets
     * it to null.
     */
    var cacheData: Map<Any, Any?>? = null
    var handler = Handler(Looper.getMainLooper())
    /**
     * Stays true for a whole refresh and is cleared on every exit path, including the network
     * callbacks.
     */
    private var requesting = AtomicBoolean(false)
    /**
     * Only while this is true does scheduleLoop post the next timed refresh.
     */
    private var looping = AtomicBoolean(false)
    /**
     * Unknown method names do nothing. Only getCacheData and clear ever call completion.
     */
    override fun callMethod(method: String, params: Any?, completion: ((Any?) -> Unit)?) {
        when(method) {
            "getCacheData" -> {
                loadCacheData(completion)
            }
            "forceUpdateCacheData" -> {
                forceUpdateCache()
            }
            "startLoop" -> {
                looping.set(true)
                // Removes every pending callback on this handler first, so calling startLoop twice
                // still leaves a single timer.
                handler.removeCallbacksAndMessages(null)
                // 5 * 60_000 ms is five minutes; after that, each refresh posts the next one
                // through scheduleLoop.
                handler.postDelayed(UpdateCacheTask(this), 5 * 60_000)
            }
            "stopLoop" -> {
                looping.set(false)
                handler.removeCallbacksAndMessages(null)
            }
            "clear" -> {
                cacheData = null
                completion?.invoke("")
            }
            else -> {
            }
        }
    }
    private fun scheduleLoop() {
        if (!looping.get()) {
            return
        }
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(UpdateCacheTask(this), 5 * 60_000)
    }

    /**
     * Synchronized so a timed refresh and a getCacheData call cannot parse storage into the map at
     * the same time.
     */
    @Synchronized
    private fun loadCacheData(completion: ((Any?) -> Unit)?) {
        // Storage is read only while the map is null or empty; a non-empty map is returned as it
        // is, without reading storage again.
        if (cacheData == null || cacheData?.isEmpty() == true) {
            var json = ""
            // Any exception from reading or parsing is caught and reported, and cacheData keeps
            // its previous value.
            try {
                json = CacheLocalDataSource.getInstance().getH5OfflineData() ?: ""
                cacheData = JSON.parseObject(json).toMap() as Map<Any, Any?>
            } catch (e: Exception) {
                MPLogger.debug("===CacheDataProvider", e.localizedMessage)
                MPLogger.debug("===CacheDataProvider", json)
                val aemMap: MutableMap<String, String> = hashMapOf()
                aemMap["c1"] = "get_local_cachedata"
                aemMap["c2"] = "${json?.length}"
                e.localizedMessage?.let {
                    aemMap["c3"] = it
                }

                // The raw stored text goes into the event only when it is under 10000 characters,
                // which keeps the event size bounded.
                if (json.length < 10000) {
                    aemMap["c4"] = json
                }

                TrackerP.trackEvent("10001", "cachedata_failure", hashMapOf("aem" to aemMap))
            }
        }

        // After a failed first load, callers get an empty map rather than null; because it is
        // empty, the next call tries storage again.
        if (cacheData == null) {
            cacheData = hashMapOf()
        }

        completion?.invoke(cacheData)
    }

    /**
     * Holds the provider weakly, so a pending Handler message does not keep it reachable; if it
     * has been collected, run does nothing.
     */
    class UpdateCacheTask(cacheDataProvider: CacheDataProvider) : Runnable {
        private val cacheDataProvider: WeakReference<CacheDataProvider> = WeakReference(cacheDataProvider)
        override fun run() {
            val cacheDataProvider: CacheDataProvider? = cacheDataProvider.get()
            if (null == cacheDataProvider) {
                return
            }
            cacheDataProvider.forceUpdateCache()
        }
    }

    fun forceUpdateCache() {
        if (requesting.get()) {
            MPLogger.debug("===CacheDataProvider", "正在执行cacheData upgrade 本次更新忽略")
            return
        }

        requesting.set(true)
        val user = IBAccount.getInstance().user
        if (user == null) {
            requesting.set(false)
            return
        }
        // Makes sure the map is loaded before its "versions" entry is read.
        loadCacheData(null)

        val cacheData = cacheData
        if (cacheData == null || cacheData.isEmpty()) {
            requesting.set(false)
            MPLogger.info("===CacheDataProvider", "cacheData为空")
            return
        }

        val versions = cacheData["versions"]
        // These early exits clear requesting but do not call scheduleLoop, so no further timed
        // refresh is posted until startLoop is called again.
        if (versions !is Map<*, *> || versions.isEmpty()) {
            requesting.set(false)
            MPLogger.info("===CacheDataProvider", "未获取到对应的request")
            return
        }

        val request = JSONObject()
        request["versions"] = versions
        request["appVersion"] = 5000000
        CoroutineScope(Dispatchers.Default).launch {
            // HERMA clients skip both network steps and only clear the flag and reschedule.
            if (IBAccount.getInstance().user?.member?.getClientType() != CLIENTTYPE.HERMA) {
                UserRemoteData.compareCacheData(
                    request, { code, msg ->
                        MPLogger.debug("===CacheDataProvider", "code:$code msg:$msg")
                        scheduleLoop()
                        requesting.set(false)
                    },
                    {
                        if (it is Map<*, *> && it.isNotEmpty()) {
                            // Copies the compare result into a JSONObject with string keys; for
                            // example, a key of 1 becomes "1".
                            val jsonObject: MutableMap<String, Any> = JSONObject()
                            for (entry in it.entries) {
                                val key = entry.key
                                val value = entry.value
                                jsonObject[key.toString()] = value!!
                            }

                            val request = JSONObject()
                            request["keys"] = jsonObject

                            // The tracking event below is sent as soon as this coroutine is
                            // launched, not after the response arrives.
                            CoroutineScope(Dispatchers.Default).launch {
                                UserRemoteData.incrementCacheData(
                                    request, { code, msg ->
                                        MPLogger.debug("===CacheDataProvider", "code:$code msg:$msg")
                                        requesting.set(false)
                                        scheduleLoop()
                                    },
                                    {
                                        if (it is Map<*, *>) {
                                            val result = it as Map<Any, Any?>
                                            var changed = false
                                            // Locks on the current map object during the merge. If
                                            // cacheData has been cleared to null by then, the
                                            // result is dropped.
                                            this@CacheDataProvider.cacheData?.let {
                                                synchronized(it) {
                                                    // tuti and inspection are merged into their existing
                                                    // entries key by key, while drawing and versions
                                                    // replace their entries whole.
                                                    val tuti = mergeCacheData("tuti", result["tuti"])
                                                    val inspectType = mergeCacheData("inspection", result["inspection"])
                                                    changed = tuti || inspectType
                                                    // The put call comes before || changed so that it
                                                    // always runs and is never skipped by
                                                    // short-circuiting.
                                                    changed = putCacheData("drawing", result["drawing"]) || changed
                                                    changed = putCacheData("versions", result["versions"]) || changed
                                                }
                                            }

                                            // Writes the whole map back to storage only when at
                                            // least one entry was updated.
                                            if (changed) {
                                                TrackerP.trackPairs("10001", "cachedata_upgrade_success")
                                                CacheLocalDataSource.getInstance().setH5OfflineData(this@CacheDataProvider.cacheData)
                                            }
                                        }

                                        requesting.set(false)
                                        scheduleLoop()
                                    }
                                )
                            }
                            val aemMap: MutableMap<String, String> = hashMapOf()
                            aemMap["c1"] = request.toJSONString()
                            TrackerP.trackEvent("10001", "cachedata_upgrade_version", hashMapOf("aem" to aemMap))
                        } else {
                            MPLogger.info("===CacheDataProvider", "compareCacheData fail：${it is Map<*, *>}")
                            scheduleLoop()
                            requesting.set(false)
                        }
                    }
                )
            } else {
                requesting.set(false)
                scheduleLoop()
            }
        }
    }

    /**
     * Returns true only when value is a non-empty map, the cache holds more than two entries and
     * is a LinkedHashMap, and the existing entry under key is a JSONObject. For example, if "tuti"
     * holds {a:1} and value is {b:2}, the entry becomes {a:1,b:2}. The size and type checks reject
     * the empty HashMap left by a failed load.
     */
    private fun mergeCacheData(key: Any, value: Any?): Boolean {
        if (value is Map<*, *> && value.isNotEmpty()) {
            val cacheData = cacheData
            if (cacheData!!.size > 2 && cacheData is LinkedHashMap) {
                val originData = cacheData[key]
                if (originData is JSONObject) {
                    for (entry in value.entries) {
                        val key = entry.key as String
                        val value = entry.value
                        MPLogger.info("===CacheDataProvider", "merga cacheData key:$value")
                        originData[key] = value
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * Uses the same checks as mergeCacheData except the JSONObject test, and then replaces the
     * entry under key with value.
     */
    private fun putCacheData(key: Any, value: Any?): Boolean {
        if (value is Map<*, *> && value.isNotEmpty()) {
            val cacheData = cacheData
            if (cacheData!!.size > 2 && cacheData is LinkedHashMap<Any, Any?>) {
                cacheData[key] = value
                return true
            }
        }

        return false
    }
}
