/*
 * JS bridge command "sync.db.task.status" that returns 1 when the sync record for a given
 * tableName and pk is among the provider's uploading ids, and 0 otherwise. It checks the
 * parameters, finds AutoUploadBizProvider, then looks up the record inside the provider's
 * callback.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadTask
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger
import common.utils.ViewBindingAdapters

class AutoUploadTaskStatus: ICommand() {

    override fun getName(): String {
        return "sync.db.task.status"
    }

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val tn = params.getString("tableName")
        // getIntValue gives 0 when pk is absent, so a pk of 0 is treated as missing.
        val pk = params.getIntValue("pk")
        if (tn.isNullOrEmpty() || pk == 0) {
            return JSResponse(-1, "缺少必要参数:tableName或pk")
        }
        return runCatching {
            val providers = IBProviderManager.providers
            val provider = if (providers == null) {
                MPLogger.debug("IBUtil", "providerMap is null")
                null
            } else {
                providers["AutoUploadBizProvider"]
            }
            // Stays 0 without a provider, when the result is not a list, or when no record
            // matches. It is read once callMethod returns.
            var status = 0
            provider?.callMethod("getUploadingIds", null) {
                if (it is List<*>) {
                    val bean = AutoUploadTask.queryIBSyncBeanByTableNameAndPk(
                        ViewBindingAdapters.getAppId(context), tn, pk
                    )
                    // For example, uploading ids [3, 7] and a record with id 7 give 1. Unlike
                    // sync.db.status, this command answers with an Int.
                    status = if (bean != null && it.contains(bean.id)) {
                        1
                    } else {
                        0
                    }
                }
            }
            status
        }.fold(
            onSuccess = { JSResponse(0, "ok", it) },
            onFailure = { JSResponse(-1, "获取同步状态失败 ${it.message ?: ""}") }
        )
    }

}
