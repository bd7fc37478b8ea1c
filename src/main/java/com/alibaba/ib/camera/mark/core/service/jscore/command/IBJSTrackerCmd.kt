/*
 * Turns a script's tracking call into a TrackerP event. eventCode and eventType are required, and
 * only the aem sub-object of param is copied into the map that is passed on.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

object IBJSTrackerCmd {

    //触点埋点命令
    fun tracker(params: Any, callback: JSFunction?): Boolean {
        (params as? JSObject)?.run {
            // A missing eventCode or eventType ends the call with false before anything is
            // tracked.
            val logKey = get(JSValue.TYPE.STRING, "eventCode") as String? ?: return false
            val logType = get(JSValue.TYPE.STRING, "eventType") as String? ?: return false
            val paramValue = get(JSValue.TYPE.JS_OBJECT, "param") as JSObject?
            val param: MutableMap<String, Any> = hashMapOf()
            if (null != paramValue) {
                val aemValue = paramValue.get(JSValue.TYPE.JS_OBJECT, "aem") as JSObject?
                val aem: MutableMap<String, Any> = hashMapOf()
                if (null != aemValue) {
                    aemValue.keys.forEach { key ->
                        aem[key] = aemValue[key]
                    }
                }
                // When param exists without aem, an empty aem map is still added. With no param at
                // all, the map passed on stays empty.
                param["aem"] = aem
            }
            TrackerP.onJSCallTracker(logType, logKey, param)
            return true
        }
        return false
    }
}
