/*
 * Relays a notification posted from a script, using the name parameter to choose the target. Four
 * names become broadcasts sent through the hosting activity, each with an action equal to the
 * name. IBScriptApplicationMessageNotification is instead forwarded to the script engine
 * registered for the caller's app id. Unrecognised names do nothing, and the reply is code 0
 * unless parsing throws first.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.entity.IbFilterMemberNameModel
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alipay.mobile.h5container.api.H5BridgeContext
import common.utils.ViewBindingAdapters
import java.io.Serializable

class NotificationCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val name = params.getString("name")
        when (name) {
            "member_filter" -> {
                val intent = Intent("member_filter")
                // The list field is JSON array text parsed into member models. It is attached only
                // when the parsed list is Serializable, so a null result sends the broadcast
                // without the extra.
                val list: List<IbFilterMemberNameModel>? = JSON.parseArray(params.getString("list"), IbFilterMemberNameModel::class.java)
                if (list is Serializable) {
                    intent.putExtra("list", list)
                }
                // With no hosting activity the broadcast is skipped without error.
                context.activity?.let { it.sendBroadcast(intent) }
            }
            "team_created" -> {
                val intent = Intent("team_created")
                context.activity?.let { it.sendBroadcast(intent) }
            }
            "question_created" -> {
                val intent = Intent("question_created")
                context.activity?.let { it.sendBroadcast(intent) }
            }
            "question_updated" -> {
                val intent = Intent("question_updated")
                context.activity?.let { it.sendBroadcast(intent) }
            }
            "IBScriptApplicationMessageNotification" -> {
                val jsonParam = JSON.parseObject(params.getString("param"))
                val eventName = jsonParam.getString("name")
                // Engines are looked up by the calling context's app id; if none is registered,
                // the event is dropped.
                val engineInstanceId = ViewBindingAdapters.getAppId(context)
                val jsEngine = IBJavaScriptEngine.ibJavaScriptEngineMap[engineInstanceId]
                jsEngine?.executeNotificationScript(eventName, jsonParam)
            }
        }

        return JSResponse(0, "ok")
    }

    override fun getName(): String {
        return "notification.post"
    }
}
