/*
 * Runs scripts for each app id in its own QuickJS runtime and context. getIBJavaScriptEngine first
 * tears down any engine already registered for the id, then stores a new single-thread pool and
 * builds an engine. initJSServices creates the runtime, binds the `app` bridge and the `console`
 * functions, runs the default asset script, and then registers the engine. Script failures are
 * logged, tracked and returned as null. destroyEngine and destroyJSService undo the registration
 * and close the runtime.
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
import com.quickjs.JavaCallback
import com.quickjs.JavaVoidCallback
import com.quickjs.QuickJS
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class IBJavaScriptEngine {
    var quickJsService: QuickJS? = null
    /**
     * destroyJSService clears this field. After that, executeScript and the `app` bridge return
     * null.
     */
    var jsContext: JSContext? = null
    var appId: String = ""
        private set

    companion object {
        const val TAG = "===IBJavaScriptEngine"
        /**
         * An engine adds itself only at the end of initJSServices. It removes itself in
         * destroyJSService only while it is still the mapped value.
         */
        var ibJavaScriptEngineMap = ConcurrentHashMap<String, IBJavaScriptEngine>()

        /**
         * 每个脚本应用对应脚本线程
         */
        var quickJsPoolMap = ConcurrentHashMap<String, ThreadPoolExecutor>()

        /**
         * Each factory numbers its threads from 1. A new factory is made for each pool, so every
         * pool's thread is named "#1".
         */
        private fun getDefaultThreadFactory(): ThreadFactory {
            return object : ThreadFactory {
                private val mCount: AtomicInteger = AtomicInteger(1)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "IBJavaScriptEngine" + " Thread #" + mCount.getAndIncrement())
                }
            }
        }

        /**
         * Each read builds a new pool. With one thread and an unbounded queue, tasks run one at a
         * time in submission order. Once the pool is shut down, AbortPolicy makes execute throw.
         */
        private val executor: ThreadPoolExecutor
            get() {
                return ThreadPoolExecutor(
                    1,
                    1,
                    30L,
                    TimeUnit.SECONDS,
                    LinkedBlockingQueue<Runnable>(),
                    getDefaultThreadFactory(),
                    ThreadPoolExecutor.AbortPolicy()
                )
            }

        /**
         * Does nothing if no engine is registered for appId. Otherwise the engine is unregistered,
         * and the runtime is closed on the pool thread after queued tasks run, then the pool is
         * shut down (new tasks are rejected).
         */
        fun destroyEngine(appId: String) {
            MPLogger.info(TAG, "销毁JSEngine $appId")
            // The remove happens first, so when two calls race for the same id, only one of them
            // tears the engine down.
            val engine = ibJavaScriptEngineMap.remove(appId) ?: return
            val pool = quickJsPoolMap.remove(appId)
            if (pool != null) {
                pool.execute { engine.destroyJSService() }
                pool.shutdown()
            } else {
                // Without a pool, the runtime is closed on the calling thread.
                engine.destroyJSService()
            }
        }

        fun getIBJavaScriptEngine(appId: String): IBJavaScriptEngine {
            MPLogger.info(TAG, "获取SEngine $appId")
            // The old engine's pool is removed and shut down before the new pool is stored. This
            // means the new engine never shares a thread with the old one.
            if (ibJavaScriptEngineMap[appId] != null) {
                destroyEngine(appId)
                quickJsPoolMap[appId] = executor //获取脚本线程（只有一个）
                // initJSServices runs on the calling thread, not on the new pool.
                return IBJavaScriptEngine().initJSServices(appId)
            }
            quickJsPoolMap[appId] = executor
            return IBJavaScriptEngine().initJSServices(appId)
        }

        fun getQuickJsPool(appId: String): ThreadPoolExecutor? {
            return quickJsPoolMap[appId]
        }

        fun isEngineRunning(appId: String): Boolean {
            return ibJavaScriptEngineMap[appId] != null
        }
    }

    /**
     * The runtime stays referenced after close. Close failures are tracked and do not stop the
     * unregistration below.
     */
    fun destroyJSService() {
        try {
            quickJsService?.let {
                it.close()
                jsContext = null
            }
        } catch (e: Exception) {
            MPLogger.info(TAG, "destroyJSService:${e.localizedMessage}")
            TrackerP.trackEvent(
                "10001",
                "ibscript_error", hashMapOf(
                    "c1" to appId,
                    "c2" to "destroyJSService:${e.localizedMessage}"
                )
            )
        }
        // Two-argument remove, so a newer engine registered under the same id is not dropped.
        ibJavaScriptEngineMap.remove(appId, this)
    }

    fun executeAppStartScript() {
        this.executeScript("app.lifecycleInvoke('onStart');")
    }

    fun executeNotificationScript(name: String, paramData: JSONObject) {
        // JSON-encoding the name turns it into a valid JS string literal. For example, a"b becomes
        // "a\"b". The params are inlined as an object literal.
        this.executeScript("ib.invokeMessage(${JSON.toJSONString(name)}, ${paramData.toJSONString()});")
    }

    fun executeScript(source: String): Any? {
        MPLogger.info(TAG, "执行脚本 $appId 长度 ${source.length}")
        try {
            // Returns null when no context exists, for example before init or after destroy.
            return jsContext?.executeScript(source, null)
        } catch (e: Exception) {
            MPLogger.info(TAG, "executeScript:${e.localizedMessage}")
            TrackerP.trackEvent(
                "10001",
                "ibscript_error", hashMapOf(
                    "c1" to appId,
                    "c2" to e.localizedMessage
                )
            )
            return null
        }
    }

    fun initJSServices(appId: String): IBJavaScriptEngine {
        MPLogger.info(TAG, "启动JSEngine $appId")
        this.appId = appId
        // Re-initialising the same instance closes its old runtime first. This also unregisters
        // the engine until the map is set again at the end.
        if (this.quickJsService != null || jsContext != null) {
            this.destroyJSService()
        }
        // This call is outside the try, so a failure to create the runtime propagates to the
        // caller.
        this.quickJsService = QuickJS.createRuntime()
        try {
            this.jsContext = quickJsService?.createContext()
            setJsContextArgs()
        } catch (e: Exception) {
            MPLogger.info(TAG, "initJSServices:${e.localizedMessage}")
            TrackerP.trackEvent(
                "10001",
                "ibscript_error", hashMapOf(
                    "c1" to StorageOperate.defaultText,
                    "c2" to "initJSServices:${e.localizedMessage}"
                )
            )
        }
        //初始化默认JS脚本
        val defaultScript = QuickJsService.readFromAssets("ib_default_script.js")
        if (defaultScript != null && defaultScript.isNotEmpty()) {
            this.executeScript(defaultScript)
        }
        // Registration comes last, so isEngineRunning stays false until the default script has
        // run.
        ibJavaScriptEngineMap[appId] = this
        return this
    }

    private fun setJsContextArgs() {
        // JS calls to `app` pass the library's JSObject argument to IBScriptApplication.call along
        // with this engine. The callback yields null when that object or the context is null.
        val jsBzUtil = JSFunction(jsContext, object : JavaCallback {
            //appInterface[上层注入]公共方法集合
            override fun invoke(jsObject: JSObject?, jsArray: JSArray?): Any? {
                if (jsObject == null) {
                    return null
                }
                if (jsContext == null) {
                    return null
                }
                return IBScriptApplication.call(this@IBJavaScriptEngine, jsObject)
            }
        })
        // If createContext returned null, this throws, and the catch in initJSServices handles it.
        jsContext!!.set("app", jsBzUtil)
        val jsLogInfo = JSFunction(jsContext, object : JavaVoidCallback {
            override fun invoke(jsObject: JSObject?, jsArray: JSArray?) {
                jsLog("info", jsArray)
            }
        })
        val jsLogError = JSFunction(jsContext, object : JavaVoidCallback {
            override fun invoke(jsObject: JSObject?, jsArray: JSArray?) {
                jsLog("error", jsArray)
            }
        })
        val jsLogWarn = JSFunction(jsContext, object : JavaVoidCallback {
            override fun invoke(jsObject: JSObject?, jsArray: JSArray?) {
                jsLog("warn", jsArray)
            }
        })
        // console.log, console.error and console.warn map to the info, error and warn log levels.
        val consoleUtil = JSObject(jsContext).apply {
            set("log", jsLogInfo)
            set("error", jsLogError)
            set("warn", jsLogWarn)
        }
        jsContext!!.set("console", consoleUtil)
    }

    /**
     * 将脚本中console的输出转发到本地日志
     */
    private fun jsLog(type: String, jsArray: JSArray?) {
        // Calls with no arguments log nothing. The first argument serves as the tag and also
        // appears again in the full JSON array. For example, console.log("init", 3) logs "<thread>
        // init [\"init\",3]".
        jsArray?.let { jsArray ->
            if (jsArray.length() < 1) {
                return
            }
            val jsStr = jsArray.toJSONArray().toString()
            val tag = jsArray.get(0).toString()
            if ("error" == type) {
                val msg = "${Thread.currentThread().name} $tag $jsStr"
                MPLogger.error(TAG, msg, null)
                return
            }
            if ("warn" == type) {
                val msg = "${Thread.currentThread().name} $tag $jsStr"
                MPLogger.warn(TAG, msg)
                return
            }
            // Any type other than "error" or "warn" is logged at info.
            val msg = "${Thread.currentThread().name} $tag $jsStr"
            MPLogger.info(TAG, msg)
        }
    }
}
