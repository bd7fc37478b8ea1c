/*
 * Collects pending items for one app by running an SQL text from remote config against that app's
 * own offline database. A bundled asset file supplies the SQL when the config is missing.
 * queryWaitHandles picks the SQL by offlineAppId, opens the database under the user path and binds
 * the project id. It then delegates to queryToMaps, which turns each row into a column-name map.
 * Errors inside the query are logged and reported, leaving the result empty. The database is
 * closed in finally either way.
 */
package com.alibaba.ib.camera.mark.core.model

import android.annotation.SuppressLint
import android.database.Cursor
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.mpaasdb.MPSQLiteDatabase
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.mas.adapter.api.MPLogger

class IBBusiness(var bean: IBAppDbBean?) {

    /**
     * Returns an empty list when no SQL map can be loaded, when bean is null, or when the map has
     * no entry for the offlineAppId.
     */
    fun queryWaitHandles(): ArrayList<HashMap<String, Any?>> {
        val result: ArrayList<HashMap<String, Any?>> = arrayListOf()
        // 查询待办sql映射集合
        // execSql查询待办
        MPConfigService.loadConfigImmediately(0)
        val sqlMapConfig = MPConfigService.getConfig("app_wait_handle_ids_sql")
        var sqlJson = if (TextUtils.isEmpty(sqlMapConfig)) null else JSON.parseObject(sqlMapConfig, JSONObject::class.java)
        // A blank, unparsable-to-content or empty-object config falls back to the asset. If the
        // asset is also absent, no query runs.
        if (sqlJson.isNullOrEmpty()) {
            val localSql = QuickJsService.readFromAssets("offline_app_wait_handle_ids_sql.json")
            if (localSql != null) {
                sqlJson = JSON.parseObject(localSql)
            }
        }
        sqlJson?.let { json ->

            bean?.let { bean ->
                val offlineAppId = bean.offlineAppId ?: ""

                // Opens <offlineAppId>.db inside /<userPath>/<offlineAppId>, with version 16, for
                // reading only.
                val mPDatabase = IBOrmLiteSqliteOpenHelper(
                    DBContext(
                        StorageOperate.context,
                        "/${StorageOperate.userPath}/${offlineAppId}"
                    ),
                    "$offlineAppId.db",
                    null,
                    16
                ).getReadableDatabase()

                // The SQL map is keyed by offlineAppId. A missing entry skips the query but still
                // reaches the close in finally.
                val sql = json.getString(bean.offlineAppId ?: "")
                try {
                    sql?.let {
                        try {
                            MPLogger.debug("IBBusiness", "sql: $sql ${this.bean?.projectId}")
                            val projectId: String? = this.bean?.projectId
                            val sqlResult = if (projectId == null) {
                                rawQueryToMaps(mPDatabase, "$sql ${this.bean?.projectId}")
                            } else {
                                // The stored SQL must end where a project id fits. The id is bound
                                // as the single ? parameter: for an SQL text S and project P, the
                                // statement becomes "S ?" with args [P].
                                queryToMaps(mPDatabase, "$sql ?", arrayOf(projectId))
                            }
                            if (!sqlResult.isNullOrEmpty()) {
                                result.addAll(sqlResult)
                            }
                            MPLogger.debug(
                                "IBBusiness",
                                "offlineAppId : ${this.bean?.offlineAppId ?: ""} sql : $sql ${this.bean?.projectId} result:$sqlResult"
                            )
                        } catch (e: Exception) {
                            MPLogger.debug("IBBusiness", "exception: $sql ${this.bean?.projectId}")
                            e.printStackTrace()
                            DBExceptionReportUtil.reportException(e)
                        }
                    }
                } finally {
                    // Closes the database even when sql is null or the query threw.
                    mPDatabase.close()
                }
            }
        }
        return result
    }

    @SuppressLint("Recycle")
    fun rawQueryToMaps(
        mPDatabase: MPSQLiteDatabase,
        sql: String,
    ): ArrayList<HashMap<String, Any?>> {
        // Runs the given text as-is with no bound parameters.
        return queryToMaps(mPDatabase, sql, null)
    }

    @SuppressLint("Recycle")
    private fun queryToMaps(
        mPDatabase: MPSQLiteDatabase,
        sql: String,
        selectionArgs: Array<String>?,
    ): ArrayList<HashMap<String, Any?>> {
        val result: ArrayList<HashMap<String, Any?>> = arrayListOf()
        var cursor: Cursor? = null
        try {
            cursor = mPDatabase.rawQuery(sql, selectionArgs)
            // Every column is read with getString, so numbers return as strings and SQL NULL as
            // null. Columns with the same name overwrite each other in the map, keeping the last
            // one.
            while (cursor.moveToNext()) {
                val map = hashMapOf<String, Any?>()
                for (index in 0 until cursor.columnCount) {
                    val columnName = cursor.getColumnName(index)
                    map[columnName] = cursor.getString(index)
                }
                result.add(map)
            }
        } finally {
            // Exceptions from rawQuery or reading rows are not caught here; they reach the caller
            // after the cursor is closed.
            cursor?.close()
        }
        return result
    }
}
