/*
 * Writes one string value for kv.set into the per-user, per-business JS key-value store that
 * kv.get reads. The user id comes from the logged-in account and falls back to default. The write
 * is committed synchronously before the response is built.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alipay.mobile.h5container.api.H5BridgeContext

class KvSetCmd : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        return runCatching {
            val key = params.getString("key") ?: ""
            val business = params.getString("bussiness") ?: ""
            // A missing value parameter stores an empty string, which kv.get then returns as {}.
            val value = params.getString("value") ?: ""

            // values are stored per user; without a logged-in user the "default" store is used
            val memberId = IBAccount.getInstance().user?.member?.getMemberId()
            val userId = if (memberId.isNullOrEmpty()) "default" else memberId

            // The Boolean from commit() becomes the success value, but the response does not use
            // it. Code -1 comes only from an exception, such as a null preferences object hitting
            // !!.
            return@runCatching StorageOperate.getJsPreferences(userId, business)!!
                .edit().putString(key, value).commit()
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "kv设置成功")
            },
            onFailure = {
                JSResponse(code = -1, msg = "kv设置失败 ${it.localizedMessage}")
            }
        )
    }

    override fun getName(): String {
        return "kv.set"
    }
}
