/*
 * Forwards a named event from the script engine to the web page currently on top of the H5
 * container. The string payload is wrapped under a "data" key.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.service.H5Service
import com.mpaas.framework.adapter.api.MPFramework
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue

object IBJSPostMsgCmd {

    //发送通知消息命令
    fun postMessage(params: Any, callback: JSFunction?): Boolean {
        (params as? JSObject)?.run {
            val name = get(JSValue.TYPE.STRING, "name") as String?
            val data = get(JSValue.TYPE.STRING, "params") as String?
            val eventData = JSONObject().apply {
                put("data", data)
            }
            val h5Service = MPFramework.getExternalService<H5Service>(H5Service::class.java.name)
            val h5Page = h5Service.topH5Page
            // When no top page exists the message is dropped, yet true is still returned for any
            // JS object params.
            h5Page?.let { it.bridge.sendDataWarpToWeb(name, eventData, null) }
            return true
        }
        return false
    }
}
