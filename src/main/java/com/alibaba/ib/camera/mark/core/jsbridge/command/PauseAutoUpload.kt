/*
 * Handles sync.db.pause by finding the sync record for a table name and primary key, then asking
 * the AutoUploadBizProvider to pause that record's task by its id.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadTask
import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alipay.mobile.h5container.api.H5BridgeContext

class PauseAutoUpload: ICommand() {
    override fun getName(): String {
        return "sync.db.pause"
    }
    override suspend fun execute(context: H5BridgeContext, data: JSONObject): JSResponse<Any> {
        val tableName = data.getString("tableName")
        // fastjson's getIntValue returns 0 for a missing pk, so 0 is treated as absent below.
        val pk = data.getIntValue("pk")
        try {
            if(tableName.isNullOrEmpty() || pk == 0) return JSResponse(-1, "缺少必要参数:tableName或pk", null)
            val autoUploadBizPro =  IBProviderManager.getBizProvider("AutoUploadBizProvider")
            // A missing provider or no matching record is not an error; the call still returns
            // code 0.
            if(autoUploadBizPro != null) {
                // 通过tableName和pk查询同步记录，暂停对应的上传任务
                val userId = ViewBindingAdapters.getAppId(context)
                val bizSyncBeanBack = AutoUploadTask.queryIBSyncBeanByTableNameAndPk(userId, tableName, pk)
                if (bizSyncBeanBack != null) {
                    autoUploadBizPro.callMethod("pauseTaskById", bizSyncBeanBack.id, null)
                }
            }
            return JSResponse(0, "ok", null)
        }catch (t: Throwable){
            // Any Throwable, including one from the provider's callMethod, becomes -1 with its
            // message appended, or with nothing appended when the message is null.
            return JSResponse(-1, "获取同步状态失败 ${t.message?: ""}", null)
        }
    }
}
