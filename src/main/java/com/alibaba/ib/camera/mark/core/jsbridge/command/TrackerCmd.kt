/*
 * Forwards a web page's tracking event to TrackerP. It reads the event type, the event code and a
 * param object, and passes the object on as a map.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * 参数: "eventType", "eventCode", "param"（埋点参数对象）
 */
class TrackerCmd : ICommand() {
    override fun getName(): String {
        return "tracker"
    }

    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<ProjectData> {
        // Any throwable is caught here, for example from calling toMap on a null param object when
        // that key is missing. Both outcomes use code 0, so only the message tells them apart.
        return try {
            val eventType = params.getString("eventType")
            val eventCode = params.getString("eventCode")
            val data = params.getJSONObject("param")
            TrackerP.onJSCallTracker(eventType, eventCode, data.toMap())
            JSResponse(0, "埋点成功")
        } catch (e: Throwable) {
            JSResponse(0, "埋点失败 " + e.localizedMessage)
        }
    }

    @Keep
    data class ProjectData(val projectId: String, val projectName: String)


}
