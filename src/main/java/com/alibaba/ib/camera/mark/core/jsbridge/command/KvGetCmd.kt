/*
 * Reads one string value for kv.get from a JS key-value store kept per user and per business. The
 * key and business come from the call parameters and the user from the logged-in account. The
 * stored string is returned as data, and an exception becomes code -1 with its message.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alipay.mobile.h5container.api.H5BridgeContext

class KvGetCmd : ICommand() {

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        return runCatching {
            // A missing key or bussiness parameter becomes an empty string, so the lookup still
            // runs instead of failing.
            val key = params.getString("key") ?: ""
            val business = params.getString("bussiness") ?: ""

            // values are stored per user; without a logged-in user the "default" store is used
            val memberId = IBAccount.getInstance().user?.member?.getMemberId()
            val userId = if (memberId.isNullOrEmpty()) "default" else memberId
            // The !! makes a null preferences object throw, which lands in onFailure as code -1.
            val value = StorageOperate.getJsPreferences(userId, business)!!.getString(key, "") ?: ""

            // A missing or empty stored value is returned as the string {}, so an unset key reads
            // back as {} instead of an empty string.
            return@runCatching if (value.isEmpty()) "{}" else value
        }.fold(
            onSuccess = {
                JSResponse(code = 0, msg = "kv获取成功", data = it)
            },
            onFailure = {
                JSResponse(code = -1, msg = "kv获取失败 ${it.localizedMessage}")
            }
        )
    }

    override fun getName(): String {
        return "kv.get"
    }
}
