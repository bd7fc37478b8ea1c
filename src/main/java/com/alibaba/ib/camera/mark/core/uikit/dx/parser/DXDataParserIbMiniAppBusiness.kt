/*
 * Counts the records that an offline mini app holds for the current project and returns the count
 * as JSON. The first operand names the app's offline id. The count is found by matching that id
 * against the current project's app list. A count query is then looked up in remote config, with a
 * bundled asset used as the fallback, and run against that app's own SQLite database. Every path
 * ends by returning a JSON object whose "count" value is a string.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.parser

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.mas.adapter.api.MPLogger
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser
import java.util.ArrayList
import java.util.HashMap

class DXDataParserIbMiniAppBusiness : DXAbsDinamicDataParser() {
    /**
     * operationList[0] is compared by toString() with each app's offline id. The return value is
     * the JSON form of a map, e.g. {"count":"0"}.
     */
    override fun a(operationList: Array<out Any>, dinamicParams: DXRuntimeContext): Any {
        val resultMap = HashMap<String, String>()
        // "0" is kept whenever no app matches, a lookup is missing or the query fails.
        resultMap["count"] = "0"

        // With no operand there is no id to match, so the default count is returned without any
        // lookups.
        if (operationList.isEmpty()) {
            return JSON.toJSON(resultMap)
        }

        // 统计小程序创建次数
        var amount = 0
        MPLogger.debug("DXDataParserIbMiniAppBusiness", "operationList : ${operationList.size} val ${operationList.get(0)}")

        // 获取当前账号
        val currentAccount = IBAccount.getInstance().user

        // 获取当前项目
        val project = currentAccount?.member?.getCurrentProject()

        // With no logged-in user or no current project, the loop is skipped and the count stays 0.
        if (currentAccount != null && project != null) {
            val appList = project.getAppList()
            for (app in appList ?: kotlin.collections.emptyList()) {
                val offlineAppModel = app.toOfflineAppModel()
                // A null offline model never equals the id string, so such apps are skipped.
                if (offlineAppModel?.offlineId == operationList.get(0).toString()) {
                    // The count is reset on each match. If several apps share the id, the last one
                    // processed decides the count.
                    amount = 0
                    val bean = app.bean
                    // The config is loaded immediately before it is read.
                    MPConfigService.loadConfigImmediately(0L)
                    val config = MPConfigService.getConfig("app_create_num_sql")
                    var createNumSqlConfig = if (TextUtils.isEmpty(config)) null else JSON.parseObject(config, JSONObject::class.java)
                    // A blank or unparsable-to-empty remote config falls back to the bundled
                    // asset. If the asset cannot be read, the config stays null or empty and no
                    // query runs.
                    if (createNumSqlConfig == null || createNumSqlConfig.isEmpty()) {
                        val json = QuickJsService.readFromAssets("offline_app_create_num_sql.json")
                        createNumSqlConfig = if (json != null) {
                            JSON.parseObject(json)
                        } else {
                            createNumSqlConfig
                        }
                    }

                    if (createNumSqlConfig != null && bean != null) {

                        // A null offlineAppId becomes an empty string. That string is used for
                        // both the folder name and the database name.
                        val appId = if (bean.offlineAppId == null) "" else bean.offlineAppId
                        val context = StorageOperate.context
                        // User data path.
                        val userDataPath = "/${StorageOperate.userPath}/$appId"

                        // Example: appId "a1" opens "a1.db" under "/{userPath}/a1" with helper
                        // version 16.
                        val contextCopy = DBContext(context, userDataPath)
                        val helper = IBOrmLiteSqliteOpenHelper(
                                contextCopy, "${appId}.db", null, 16)

                        val database = helper.readableDatabase
                        try {
                            // The query text is stored under create_count, keyed by the offline
                            // app id. A missing id gives null, and the let block is skipped.
                            val sql = createNumSqlConfig.getJSONObject("create_count").getString(if (bean.offlineAppId == null) "" else bean.offlineAppId)
                            sql?.let {
                                // The project id is appended after a single space. The configured
                                // SQL must therefore end where that value belongs.
                                val sqlStr = "$it ${bean.projectId}"
                                val appCountList = ArrayList<java.util.HashMap<String, String?>>()
                                val dataBdCursor = database!!.rawQuery(sqlStr, null)
                                // use closes the cursor even if reading a row throws.
                                dataBdCursor.use { cursor ->
                                    while (cursor.moveToNext()) {
                                        val map = java.util.HashMap<String, String?>()
                                        val columnCount = cursor.columnCount
                                        // The guard keeps the do-while from reading column 0 when
                                        // a row has no columns.
                                        if (columnCount > 0) {
                                            var index = 0

                                            do {
                                                val columnName = cursor.getColumnName(index)
                                                map[columnName] = cursor.getString(index)
                                                ++index
                                            } while (index < columnCount)
                                        }

                                        appCountList.add(map)
                                    }
                                }
                                if (appCountList.isEmpty() == false) {
                                    // Only the first row's "count(id)" column is read. For
                                    // example, "3" gives 3, and a missing column gives "0".
                                    // Non-numeric text throws and is caught below.
                                    amount = (appCountList[0]["count(id)"] ?: "0").toString().toInt()
                                }
                                MPLogger.debug("IBBusiness", "offlineAppId : ${bean.offlineAppId
                                        ?: ""} sql : $it ${bean.projectId} result:$appCountList")
                            }
                        } catch (ex: Exception) {
                            // Query and parse failures are reported, and the count keeps its reset
                            // value of 0.
                            DBExceptionReportUtil.reportException(ex)
                        } finally {
                            // The database is closed whether or not the query succeeded.
                            database.close()
                        }
                    }
                }
            }
        }
        // The integer count is stored as a string, so callers always read a string value.
        resultMap["count"] = amount.toString()
        return JSON.toJSON(resultMap)
    }
}
