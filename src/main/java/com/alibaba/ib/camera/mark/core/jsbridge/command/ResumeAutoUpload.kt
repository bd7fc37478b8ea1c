/*
 * Handles the JS bridge command sync.db.resume. It checks tableName and pk, then looks up the
 * provider registered under AutoUploadBizProvider. It finds the sync record for the page's appId,
 * table and primary key, and asks the provider to resume the task with that record's id. A missing
 * provider or record is not treated as an error and still yields code 0. Any throwable raised
 * during the lookup or the resume becomes code -1, with the exception message appended.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadTask
import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger
import java.util.concurrent.ConcurrentHashMap

class ResumeAutoUpload : ICommand() {

    override fun getName(): String {
        return "sync.db.resume"
    }

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val tableName = params.getString("tableName")
        // getIntValue yields 0 when pk is absent, so a missing key and an explicit 0 are both
        // rejected below.
        val pk = params.getIntValue("pk")
        if (tableName.isNullOrEmpty() || pk == 0) {
            return JSResponse(-1, "缺少必要参数:tableName或pk")
        }
        try {
            val providerMap: ConcurrentHashMap<String, IBProviderInterface>? = IBProviderManager.providers
            val bizProvider: IBProviderInterface? = if (providerMap == null) {
                MPLogger.debug("IBUtil", "providerMap is null")
                null
            } else {
                providerMap["AutoUploadBizProvider"]
            }
            if (bizProvider != null) {
                val appId = ViewBindingAdapters.getAppId(context)
                val bean: IBBizSycDbBean? = AutoUploadTask.queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)
                if (bean != null) {
                    bizProvider.callMethod("resumeTaskById", bean.id, null)
                }
            }
        } catch (e: Throwable) {
            return JSResponse(-1, "获取同步状态失败 " + (e.message ?: ""))
        }

        return JSResponse(0, "ok")
    }

}
