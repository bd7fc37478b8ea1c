/*
 * Bridge command that reads one sync record by app id, table name and pk and returns it as the
 * response data.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadTask
import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * "sync.db.get": the sync-queue record that sync.db.set stored for this app, table and pk (null
 * when there is none).
 */
class GetAutoUploadData : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any?> {
        val tableName = params.getString("tableName")
        // getIntValue gives 0 when pk is absent, so a pk of 0 counts as missing.
        val pk = params.getIntValue("pk")
        if (tableName.isNullOrEmpty() || pk == 0) {
            return JSResponse(-1, "缺少必要参数:tableName或pk")
        }
        // Any exception from the query becomes an error response; when the exception has no
        // message, only the fixed text is sent.
        return kotlin.runCatching {
            // The app id limits the lookup to the script app behind this bridge context.
            JSResponse<Any?>(0, "ok", AutoUploadTask.queryIBSyncBeanByTableNameAndPk(ViewBindingAdapters.getAppId(context), tableName, pk))
        }.getOrElse {
            JSResponse(-1, "同步数据查询失败 ${it.message ?: ""}")
        }
    }

    override fun getName(): String {
        return "sync.db.get"
    }
}
