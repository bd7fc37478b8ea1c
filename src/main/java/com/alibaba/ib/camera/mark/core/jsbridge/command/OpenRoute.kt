/*
 * Opens a page through IBRouter for the openRoute bridge call, using the request's url field.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alipay.mobile.h5container.api.H5BridgeContext

class OpenRoute: ICommand() {

    override fun getName(): String {
        return "openRoute"
    }

    override suspend fun execute(context: H5BridgeContext, data: JSONObject): JSResponse<*> {
        try {
            val url = data.getString("url")
            val activity = context.activity
            // Both an activity and a non-empty url are required, and either one missing gives -1;
            // anything IBRouter throws is caught and returned as a separate -1 message.
            if(activity != null && url.isNullOrEmpty().not()) {
                IBRouter.route(activity, url!!, null)
                return JSResponse(0, "ok", Unit)
            }
           return JSResponse(-1, "上下文错误或Url地址为空", null)
        }catch (t: Throwable){
            return JSResponse(-1, "打开路由失败", null)
        }
    }
}
