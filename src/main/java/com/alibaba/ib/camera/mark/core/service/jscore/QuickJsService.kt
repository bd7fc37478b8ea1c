/*
 * Runs JavaScript snippets in one lazily created QuickJS runtime and context, and turns their
 * results into org.json objects for callers. Each public entry point gets a script from MPaaS
 * remote config by key and falls back to a bundled asset when the config is null or empty. It then
 * evaluates the script through executeJs or directly on the shared context. initQuickJs builds
 * that context once under a lock and registers three native functions that scripts can call:
 * getAccount, valueForKey and getClientInfo. clearContext closes and nulls both the context and
 * the runtime, so the next evaluation builds them again. Errors are logged and become null, an
 * empty object, false or 3 instead of being thrown.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alipay.mobile.common.patch.dir.FileUtil
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSObject
import com.quickjs.JSValue
import com.quickjs.JavaCallback
import com.quickjs.QuickJS
import org.json.JSONArray
import org.json.JSONObject

object QuickJsService {
    private val TAG = QuickJsService::class.java.name
    private var quickJs: QuickJS? = null
    /**
     * Shared context used by every evaluation; the registered callbacks also read it when they
     * build JS objects to return.
     */
    var context: JSContext? = null
    /**
     * Evaluates the script on the shared context, creating it on first use. A JS object result is
     * converted whole; any other result is wrapped, so a script ending in 2 yields {"value":2}.
     * Any throwable is logged and gives null.
     */
    private fun executeJs(script: String): JSONObject? {
        return try {
            if (context == null) {
                initQuickJs()
            }
            val result = context?.executeScript(script,null)
            if (result is JSObject){
                return result!!.toJSONObject()
            }else{
                var obj = JSONObject()
                // Int results are stored as Int so that initJudgeNetWorkStatus can read them back
                // with getInt("value").
                if (result is Int) {
                    obj.put("value",(result as Int).toInt())
                }else{
                    obj.put("value",result)
                }
                obj
            }

        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "executeJs error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
            null
        }
    }

    /**
     * The lock and the two null checks make repeat calls do nothing until clearContext has reset
     * both fields.
     */
    private fun initQuickJs() {
        synchronized(this) {
            if (quickJs != null) return
            if (context != null) return
            quickJs = QuickJS.createRuntime()
            val js = quickJs
            // create a native context on the runtime
            context = if (js == null) null else JSContext(js, js.c.b._createContext(js.b))
            // getAccount ignores its script arguments and returns the nested account object built
            // by getAccountObject.
            context?.registerJavaMethod({ receiver: JSObject?, args: JSArray? ->  getAccountObject(receiver,args) },"getAccount")

            context?.registerJavaMethod(object : JavaCallback {


                override fun invoke(receiver: JSObject?, args: JSArray?): Any? {
                    var result: Any? = null

                    // valueForKey(obj, "a.b") needs at least two arguments, with a JS object
                    // first; any other call returns null.
                    if (args == null) return null

                    if(args.length() <= 1){
                        return null
                    }

                    if(args.get(0) !is JSObject){
                        return null
                    }

                    var resultObj = args?.get(0) as JSObject
                    var key = args?.get(JSValue.TYPE.STRING,1) as? String
                    // The walk reads each dotted segment from the current object and descends only
                    // when the value is itself an object. For {a:{b:1}} and "a.b" it returns 1.
                    // The result is always whatever the last segment's lookup produced.
                    for ( k in key!!.split(".") ){
                        result = resultObj.get(k)
                        if(result is JSObject){
                            resultObj = result
                        }
                    }
                    return result

                }
            },"valueForKey")


            context?.registerJavaMethod(object : JavaCallback {

                override fun invoke(receiver: JSObject?, args: JSArray?): Any {

                    val map = JSObject(context)
                    map.set("version","5.0.0.0")
                    map.set("name",IBApplication.instance.applicationInfo.loadLabel(IBApplication.instance.packageManager).toString())
                    val bundleId = IBApplication.instance.packageName
                    // Package "com.alibaba.ib.ibrick" is reported as "com.alibaba.ib.elephant";
                    // every other package name passes unchanged.
                    map.set("bundleId",if("com.alibaba.ib.ibrick" == bundleId) "com.alibaba.ib.elephant" else bundleId)
                    return map
                }
            },"getClientInfo")
        }
    }

    /**
     * Builds {app, org, project, isCustomization, env} from the current IBAccount user. A missing
     * user or member leaves appId null and makes orgId and projectId empty strings.
     */
    private fun getAccountObject(receiver: JSObject?, args: JSArray?): JSObject {

        val map = JSObject(context)

        val accountMap = JSObject(context)

        val account = IBAccount.getInstance().user

        val appId = account?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId
        accountMap.set("appId", appId)
        // Each nested JSObject goes through map.context.n before it is attached; org, project and
        // permissions follow the same order.
        map.context.n(accountMap)
        map.set("app", accountMap)

        val perimissions =
            account?.member?.getCurrentApp()?.toOfflineAppModel()?.permissions
        // When the current app has a non-empty permissions string, the app entry is rebuilt with
        // appId plus a permissions array and replaces the first one. The string must be JSON array
        // text, or JSONArray throws.
        if (perimissions != null && perimissions.length > 0) {
            val accountMap = JSObject(context)
            accountMap.set("appId", appId)
            val jsArray = JSArray(context, JSONArray(perimissions))
            accountMap.context.n(jsArray)
            accountMap.set("permissions", jsArray)
            map.context.n(accountMap)
            map.set("app", accountMap)
        }

        val orgMap = JSObject(context)
        val orgId = account?.member?.getOrgId()
        orgMap.set("orgId", orgId ?: "")
        map.context.n(orgMap)
        map.set("org", orgMap)

        val projectMap = JSObject(context)
        val projectId = account?.member?.getCurrentProjectId()
        projectMap.set("projectId", projectId ?: "")
        map.context.n(projectMap)
        map.set("project", projectMap)

        val clientType = account?.member?.getClientType()
        // True for every client type other than CLIENTTYPE.HERMA, including a null one.
        map.set("isCustomization", clientType !== CLIENTTYPE.HERMA)
        map.set("env", EnvStore.getInstance().getEnvName())

        return map

    }

    /**
     * Fetches "miniapp_actions" from remote config, falling back to the miniapp_actions.js asset,
     * and returns the script's result as JSON.
     */
    fun initAlbumAction(): JSONObject? {
        return try {
            var script = MPaaSConfig.getConfigNow("miniapp_actions")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("miniapp_actions.js")
            }
            if (script != null) {
                executeJs(script)
            } else {
                null
            }
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "initMiniAppConfig error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
            null
        }
    }

    /**
     * EI 水印配置模板脚本数据
     */
    fun initEIWatermarkTemplate(): JSONObject? {
        return try {
            // Uses the same remote-then-asset pattern as initAlbumAction, with the
            // ei_watermark_script key.
            var script = MPaaSConfig.getConfigNow("ei_watermark_script")
            if (script == null || script.isEmpty()) {
                script = QuickJsService.readFromAssets("default_ei_watermark_script.js")
            }
            if (script != null) {
                executeJs(script)
            } else {
                null
            }
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                if (e.localizedMessage != null) e.localizedMessage else ""
            )
            null
        }
    }

    /**
     * 首页菜单底部模板脚本数据
     */
    fun initHomeMenuTemplate(): JSONObject? {
        return try {
            // Uses the same pattern with the home_menu_script key and the
            // camera_bottom_config_script.js asset.
            var script = MPaaSConfig.getConfigNow("home_menu_script")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("camera_bottom_config_script.js")
            }
            if (script != null) {
                executeJs(script)
            } else {
                null
            }
        } catch (e: Throwable) {
            MPLogger.debug(TAG, if (e.localizedMessage != null) e.localizedMessage else "")
            null
        }
    }

    /**
     * The script must evaluate to a function, because the arguments are appended as a call. Loss
     * 2, time 35.5 and ttl 64 give "(2, 35.500000, 64)", and Locale.ROOT keeps the dot as the
     * decimal separator.
     */
    fun initJudgeNetWorkStatus(loss: Int, time: Double, ttl: Int): Int {
        return try {
            var script = MPaaSConfig.getConfigNow("network_latency_threshold")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("default_network_status_script.js")
            }
            val args = java.lang.String.format(java.util.Locale.ROOT, "(%d, %f, %d)", loss, time, ttl)
            script = "$script$args"
            // A null result gives 3. A missing or non-numeric "value" makes getInt throw, which
            // the catch also turns into 3.
            executeJs(script)?.getInt("value")
                ?: 3
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "initJudgeNetWorkStatus error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
            3
        }
    }

    fun initMiniAppConfig(): JSONObject? {
        return try {
            // Uses the same pattern with the miniapp_config_script key.
            var script = MPaaSConfig.getConfigNow("miniapp_config_script")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("miniapp_config_script.js")
            }
            if (script != null) {
                executeJs(script)
            } else {
                null
            }
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "initMiniAppConfig error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
            null
        }
    }

    /**
     * The app is serialized with fastjson and passed as an object literal to the script, which is
     * wrapped as "(script)(json);". Only a Boolean result counts; any other result, or an error,
     * gives false.
     */
    fun isCameraApp(app: IBAppDbBean?): Boolean {
        try {
            if (app == null) return false
            val jsonStr = JSON.toJSONString(app)
            if (jsonStr.isEmpty()) return false

            var script = MPaaSConfig.getConfigNow("is_camera_app_script")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("is_camera_app_script.js")
            }
            script = "($script)($jsonStr);"

            if (context == null) {
                initQuickJs()
            }
            // Evaluates directly rather than through executeJs, because a raw Boolean is needed
            // here, not a wrapped JSON object.
            val result: Any? = context?.executeScript(script,null)
            return if(result is Boolean){
                result as Boolean
            }else{
                false
            }
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "isCameraApp error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
        }
        return false
    }

    /**
     * Uses the same function-call wrapping as isCameraApp but goes through executeJs. A non-object
     * return therefore arrives as {"value":...}, and every failure path yields an empty JSONObject
     * instead of null.
     */
    fun cameraAppInfo(app: IBAppDbBean?): JSONObject {
        try {
            if (app == null) return JSONObject()
            val jsonStr = JSON.toJSONString(app)
            if (jsonStr.isEmpty()) return JSONObject()

            var script = MPaaSConfig.getConfigNow("camera_app_info_script")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("camera_app_info_script.js")
            }
            script = "($script)($jsonStr);"
            val obj =  executeJs(script)
            if (obj != null)
                return obj
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "cameraAppInfo error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
        }
        return JSONObject()
    }

    fun initOrgConfig(): JSONObject? {
        return try {
            // Uses the same pattern with the org_config_script key.
            var script = MPaaSConfig.getConfigNow("org_config_script")
            if (script == null || script.isEmpty()) {
                script = readFromAssets("org_config_script.js")
            }
            if (script != null) {
                executeJs(script)
            } else {
                null
            }
        } catch (e: Throwable) {
            MPLogger.debug(
                TAG,
                "initOrgConfig error " + (if (e.localizedMessage != null) e.localizedMessage else "")
            )
            null
        }
    }


    /**
     * The context is closed before the runtime it was created on. Both fields are then nulled so
     * that initQuickJs's guards allow a fresh pair to be built.
     */
    fun clearContext() {
        context?.close()
        context = null
        quickJs?.close()
        quickJs = null
    }

    /**
     * Reads a whole file from the APK assets; a missing file or read error prints the stack trace
     * and returns null.
     */
    fun readFromAssets(fileName: String): String? {
        return try {
            FileUtil.read(IBApplication.instance.assets.open(fileName))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
