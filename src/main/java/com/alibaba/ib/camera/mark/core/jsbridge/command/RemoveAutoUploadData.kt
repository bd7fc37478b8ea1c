/*
 * Handles the bridge call sync.db.remove by deleting IBBizSycDbBean rows that match the given
 * tableName and the caller's app id. The rows can be narrowed by one key or a list of keys.
 * Parameters are parsed and tableName is checked before the database helper is opened, and the
 * helper is closed on every path once it has been obtained. A successful delete replies "ok", and
 * a failure is reported to DBExceptionReportUtil and then replies -1 with the message.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import common.utils.ViewBindingAdapters
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alipay.mobile.h5container.api.H5BridgeContext

internal class RemoveAutoUploadData : ICommand() {
    override fun getName(): String {
        return "sync.db.remove"
    }


    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        val tableName = params.getString("tableName")
        // getIntValue gives 0 when pk is absent, and 0 is treated below as meaning no single-key
        // filter.
        val pk = params.getIntValue("pk")
        // pkList stays empty when the key is absent or the array is empty.
        val pkList0 = params.getJSONArray("pkList")
        val pkList = ArrayList<Int>()
        pkList0?.let { j0 ->
            val size = j0.size
            if (size > 0) {
                for (i in 0 until size) {
                    val pk0 = j0.getInteger(i)
                    pkList.add(pk0)
                }
            }
        }
        // Without tableName the call returns before touching the database.
        if (tableName.isNullOrEmpty()) {
            return JSResponse(
                -1,
                "缺少必要参数:tableName"
            )
        }

        runCatching {
            val app = ViewBindingAdapters.getAppId(context)
            val databaseHelper = StorageOperate.getDatabaseHelper()
            try {
                val dao: Dao<IBBizSycDbBean, Int> =
                    databaseHelper.getDao(IBBizSycDbBean::class.java) as Dao<IBBizSycDbBean, Int>
                // 删除实现
                val deleteBuilder = dao.deleteBuilder()
                val where = deleteBuilder.where()
                where.eq("tableName", tableName).and().eq("appId", app)
                // pkList takes precedence over pk, and with neither every row for this table and
                // app is deleted. For example, tableName t with pkList [3,5] removes keys 3 and 5
                // of t for this app.
                if (pkList.size > 0) {
                    where.and().`in`("pk", pkList)
                } else if (pk != 0) {
                    where.and().eq("pk", pk)
                }
                // The deleted row count is discarded, because success only replies "ok".
                return@runCatching deleteBuilder.delete()
            } catch (e: Exception) {
                // Exceptions are reported and rethrown so that runCatching produces the -1
                // response, and finally closes the helper on both paths.
                DBExceptionReportUtil.reportException(e)
                throw e
            } finally {
                databaseHelper.close()
            }
            0
        }.fold(onSuccess = {
            return JSResponse(
                0,
                "ok"
            )
        }, onFailure = {
            return JSResponse(
                -1,
                "删除数据失败 ${it.message ?: ""}"
            )
        })
    }
}
