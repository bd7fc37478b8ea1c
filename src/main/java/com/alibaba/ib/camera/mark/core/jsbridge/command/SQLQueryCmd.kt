/*
 * Serves the db.query bridge command by running caller-supplied SQL read-only against the same
 * per-app appId.db file used by the execute command. The rows come back as a JSON array wrapped in
 * QuerySet. The appId is read from the H5Activity session, so other activities get -1. The
 * database opened for the query is closed in finally, after the response has been built.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.database.SQLException
import android.database.sqlite.SQLiteException
import androidx.annotation.Keep
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import db.sql.queryToArray

class SQLQueryCmd : ICommand() {

    override fun getName(): String {
        return "db.query"
    }

    /**
     * Keep stops code shrinking from removing or renaming the class and its sets property, which
     * the response carries back to the page.
     */
    @Keep
    data class QuerySet(val sets: JSONArray)

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<QuerySet> {
        if (context.activity !is H5Activity) {
            return JSResponse(-1, "当前页面非H5Activity，无法获取appId")
        }

        val sql = params.getString("sql")

        val appId = H5Utils.getString(
            (context.activity as H5Activity).h5Session.params,
            "appId"
        )

        val db = IBOrmLiteSqliteOpenHelper(
            DBContext(
                StorageOperate.context,
                "/${StorageOperate.userPath}/$appId"
            ), "$appId.db", null, 16
        ).readableDatabase

        try {
            val rows = db.queryToArray(sql)
            val result = QuerySet(rows)
            return JSResponse(0, "ok", result)
        } catch (e: Exception) {
            // Failures map to 2002 for SQLiteException and 2003 otherwise, and the response
            // carries no result set.
            val msg = when (e) {
                is SQLiteException -> 2002 to "数据库打开失败 ${e.message}"
                is SQLException -> 2003 to "数据库执行异常 ${e.message}"
                else -> 2003 to (e.message ?: "")
            }
            return JSResponse(msg.first, msg.second)
        } finally {
            db.close()
        }
    }

}
