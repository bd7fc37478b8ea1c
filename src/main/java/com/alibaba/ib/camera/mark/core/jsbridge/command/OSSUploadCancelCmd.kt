/*
 * Cancels an upload for a script by broadcasting cancel_task, with the given uploadId carried as
 * the extra uploadTaskId.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class OSSUploadCancelCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<*> {
        var response = JSResponse<String>(0, "ok", null)
        try {
            val uploadId = params.getString("uploadId")
            val intent = Intent("cancel_task")
            intent.putExtra("uploadTaskId", uploadId)
            context.activity?.let { it.sendBroadcast(intent) }
        } catch (e: Exception) {
            // A thrown exception turns the reply into code -1, with the exception's message as its
            // data.
            response = JSResponse(-1, "", e.localizedMessage)
        } finally {
            // Returning from finally means a response comes back even if a throwable not caught
            // above was pending.
            return response
        }
    }

    override fun getName(): String {
        return "oss.stsPutObjectCancel"
    }
}
