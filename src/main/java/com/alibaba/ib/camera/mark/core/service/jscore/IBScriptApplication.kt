/*
 * Routes one call object from a script to the Kotlin command that handles it. call reads the name,
 * params and optional callback properties from the receiver and matches the name against the
 * IBScriptConstant strings. It then passes params, the callback, the engine or the receiver's
 * context to the matching command object. The command's return value is logged and handed back to
 * the script. An unknown name or a thrown exception is instead reported to TrackerP under event
 * 10001 with the engine's appId.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSBaseCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSCacheDataCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSDataCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSDatabaseCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSDeviceCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSFileCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSKvCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSNetworkCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSPostMsgCmd
import com.alibaba.ib.camera.mark.core.service.jscore.command.IBJSTrackerCmd
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

object IBScriptApplication{

    /**
     * Returns whatever the chosen command returns, a single-space string for an unrecognised name,
     * or null when the command throws.
     */
    fun call(engine: IBJavaScriptEngine,receiver: JSObject): Any? {
        // A null name matches no branch below and ends in the else case, where it is recorded as
        // "null not init".
        val name= receiver.get(JSValue.TYPE.STRING,"name") as String?
        val params = receiver.get(JSValue.TYPE.UNKNOWN, "params")
        // Only a JS function is passed on as the callback. Any other value, or no value, gives the
        // commands null, so each command must accept a missing callback.
        val callback = if (receiver.get(JSValue.TYPE.UNKNOWN, "callback") is JSFunction) {
            receiver.get(JSValue.TYPE.UNKNOWN, "callback") as JSFunction
        }else {
            null
        }
        MPLogger.info("===IBJavaScriptEngine", "name $name start")
        // Stays null if the command throws before assignment, so null is what the script receives
        // on failure.
        var result:Any? = null
        try {
            // Each name passes only the arguments its command needs. The receiver's context is the
            // JS context of the object that carried the call.
            when (name) {
                IBScriptConstant.IB_CANIUSE -> result = IBJSBaseCmd.ibCanIUse(params, callback)
                IBScriptConstant.IB_MD5 -> result = IBJSBaseCmd.ibMD5(params, callback)
                IBScriptConstant.IB_UNINSTALL -> result = IBJSBaseCmd.ibUninstall(engine)
                IBScriptConstant.IB_EXIT -> result = IBJSBaseCmd.ibExit(engine)
                IBScriptConstant.IB_FILEEXISTS -> result = IBJSFileCmd.fileExists(params, callback, receiver.context)
                IBScriptConstant.IB_DELETEFILE -> result = IBJSFileCmd.deleteFile(params, callback, receiver.context)
                IBScriptConstant.IB_GETHOMEFILEPATH -> result = IBJSFileCmd.getHomeFilePath()
                IBScriptConstant.IB_KVGET -> result = IBJSKvCmd.kvGet(params, callback, receiver.context)
                IBScriptConstant.IB_KVSET -> result = IBJSKvCmd.kvSet(params, callback, receiver.context)
                IBScriptConstant.IB_GETAPPID -> result = IBJSDataCmd.getAppId(engine,params, callback)
                IBScriptConstant.IB_GETSDKVERSION -> result = IBJSDataCmd.getSDKVersion(params, callback)
                IBScriptConstant.IB_GETCLIENTVERSION -> result = IBJSDataCmd.getClientVersion(params, callback)
                IBScriptConstant.IB_GETUSERINFO -> result = IBJSDataCmd.getUserInfo(params, callback, receiver.context)
                IBScriptConstant.IB_GETENV -> result = IBJSDataCmd.getEnv(params, callback)
                IBScriptConstant.IB_REQUEST -> result = IBJSNetworkCmd.request(engine, params, callback, receiver.context)
                IBScriptConstant.IB_DOWNLOAD -> result = IBJSNetworkCmd.download(engine, params, callback, receiver.context)
                IBScriptConstant.IB_OSSUPLOAD -> result = IBJSNetworkCmd.upload(engine, params, callback, receiver.context)
                IBScriptConstant.IB_POSTMESSAGER -> result = IBJSPostMsgCmd.postMessage(params, callback)
                IBScriptConstant.IB_DBQUERY -> result = IBJSDatabaseCmd.dbQuery(engine, params, callback, receiver.context)
                IBScriptConstant.IB_DBEXECUTE -> result = IBJSDatabaseCmd.dbExecute(engine, params, callback, receiver.context)
                IBScriptConstant.IB_DBTRANSACTION -> result = IBJSDatabaseCmd.dbTransaction(engine, params, callback, receiver.context)
                IBScriptConstant.IB_GETSYSTEMINFO -> result = IBJSDeviceCmd.getSystemInfo(params,callback, receiver.context)
                IBScriptConstant.IB_GETDEVICEINFO -> result = IBJSDeviceCmd.getDeviceInfo(params,callback, receiver.context)
                IBScriptConstant.IB_GETCLIENTINFO -> result = IBJSDeviceCmd.getClientInfo(params,callback, receiver.context)
                IBScriptConstant.IB_TRACKER -> result = IBJSTrackerCmd.tracker(params, callback)
                IBScriptConstant.IB_CACHEGET -> result = IBJSCacheDataCmd.cacheGet(params, callback, receiver.context)
                else -> {
                    TrackerP.trackEvent("10001", "ibscript_error", hashMapOf(
                            "c1" to engine.appId,
                            "c2" to "$name not init"
                    ))
                    result = " "
                }
            }
            // Logged only after a command returns normally; the catch block logs the exception
            // message instead.
            MPLogger.info("===IBJavaScriptEngine", "$name return $result")
        }catch (ex:Exception){
            // Only Exception is caught and nothing is rethrown to the script, so a failure shows
            // up only in this log line and the tracker event.
            MPLogger.info("===IBJavaScriptEngine", "$name catch a exception:" + ex.localizedMessage)
            TrackerP.trackEvent("10001", "ibscript_error", hashMapOf(
                    "c1" to engine.appId,
                    "c2" to "$name catch a exception:" + ex.localizedMessage
            ))
        }

        return result
    }
}
