/*
 * Runs one caller-supplied SQL statement against common.db in the current user's common directory
 * and reports success or a mapped error code. Each call builds a new helper with schema version
 * 16, takes the writable database and closes it in finally, so no connection survives between
 * calls.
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
import com.alipay.mobile.h5container.api.H5BridgeContext

class CommonSQLExecuteCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<Any> {
        val sql = param.getString("sql")
        val helper = IBOrmLiteSqliteOpenHelper(DBContext(StorageOperate.context, "/${StorageOperate.userPath}/common"),
                "common.db"
                ,null, 16)
        val db = helper.writableDatabase
        return try {
            // execSQL returns no rows, so success carries only code 0 and "ok".
            db.execSQL(sql)
            JSResponse(0, "ok")
        } catch (e: Exception) {
            // SQLiteException is a subclass of SQLException, so it must be tested first to get
            // 2002. Any other SQLException, or any other exception, maps to 2003.
            val result = when (e) {
                is SQLiteException -> 2002 to "数据库打开失败 " + e.message
                is SQLException -> 2003 to "数据库执行异常 " + e.message
                else -> 2003 to (e.message ?:"")
            }
            JSResponse(result.first, result.second)
        } finally {
            // Runs on both the success path and the error path, after the response value has been
            // computed.
            db.close()
        }
    }

    override fun getName(): String {
        return "common.db.execute"
    }
}
