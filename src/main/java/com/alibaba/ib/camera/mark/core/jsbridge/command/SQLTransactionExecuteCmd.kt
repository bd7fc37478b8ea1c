/*
 * Handles db.transaction by running the SQL statements listed in sqlList as one ORMLite
 * transaction on the per-app appId.db database. Entries are copied out of the JSON array as
 * strings and handed, with the helper, to ExecSqlCallable. TransactionManager commits only if that
 * callable returns normally and rolls back if it throws, so the batch applies as a whole or not at
 * all. The helper is created for each call and closed in finally.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.database.SQLException
import android.database.sqlite.SQLiteException
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import jsbridge.callbacks.ExecSqlCallable

class SQLTransactionExecuteCmd : ICommand() {

    override fun getName(): String {
        return "db.transaction"
    }

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<Any> {
        if (context.activity !is H5Activity) {
            return JSResponse(-1, "当前页面非H5Activity，无法获取appId")
        }

        val sqlList = params.getJSONArray("sqlList")

        val appId = H5Utils.getString(
            (context.activity as H5Activity).h5Session.params,
            "appId"
        )

        val list: MutableList<String> = ArrayList()
        // Each entry is converted with getString, so non-string JSON values are passed on in their
        // string form.
        for (i in 0 until sqlList.size) {
            list.add(sqlList.getString(i))
        }


        val helper: OrmLiteSqliteOpenHelper = IBOrmLiteSqliteOpenHelper(
            DBContext(
                StorageOperate.context,
                "/${StorageOperate.userPath}/$appId"
            ), "$appId.db", null, 16
        )

        val callable = ExecSqlCallable(list, helper)
        try {
            val transactionManager = TransactionManager(helper.connectionSource)
            // Any exception escaping the transaction, after rollback, is mapped below to code 2002
            // for SQLiteException and 2003 otherwise.
            transactionManager.callInTransaction(callable)
            return JSResponse(0, "ok")
        } catch (ex: Exception) {
            val msg = when (ex) {
                is SQLiteException -> 2002 to "数据库批量打开失败 ${ex.message}"
                is SQLException -> 2003 to "数据库批量执行异常 ${ex.message}"
                else -> 2003 to (ex.message ?: "")
            }
            return JSResponse(msg.first, msg.second)
        } finally {
            helper.close()
        }
    }

}
