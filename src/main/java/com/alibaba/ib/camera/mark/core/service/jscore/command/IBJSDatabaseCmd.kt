/*
 * Lets JavaScript run SQL against a per-app SQLite database: dbTransaction runs a list of
 * statements on a worker pool inside one transaction, dbQuery returns rows, and dbExecute runs a
 * single statement. Each command reads its sql and optional success and failure functions from a
 * JS params object. It then opens a helper on the file named after engine.appId under the user
 * path and reports results only through those functions. The Boolean return says whether the
 * command was accepted or, for the two synchronous commands, whether it finished without error.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import android.database.Cursor
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alibaba.ib.camera.mark.core.service.jscore.getCallBackJSObject
import com.alibaba.ib.camera.mark.core.storage.DBContext
import com.alibaba.ib.camera.mark.core.storage.IBOrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.alibaba.mpaasdb.MPSQLiteDatabase
import com.mpaas.mas.adapter.api.MPLogger
import com.quickjs.JSArray
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JSValue.TYPE
import org.json.JSONObject

object IBJSDatabaseCmd {
    /**
     * Reads every row of a raw query into a list of column-name to string maps, so numbers come
     * back as text; for example, a row with id 1 and name a becomes {"id":"1","name":"a"}, and SQL
     * NULL columns map to null. The cursor is released by use when iteration ends or throws.
     */
    private fun queryDatabase(db: MPSQLiteDatabase, sql: String): JSONArray {
        val arrayResult = JSONArray()
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery(sql, null)
            if (cursor != null) {
                cursor.use { cursor ->
                    while (cursor.moveToNext()) {
                        val item: MutableMap<String, String?> = HashMap()
                        for (i in 0 until cursor.columnCount) {
                            item[cursor.getColumnName(i)] = cursor.getString(i)
                        }
                        arrayResult.add(item) // 处理数据
                    }
                }
            }
        } finally {
            cursor?.close()
        }
        return arrayResult
    }

    /**
     * dbTransaction(args: {
    sqlList: Array<string >
    success(): void
    failure(): void
    })
     */
    fun dbTransaction(
        engine: IBJavaScriptEngine,
        params: Any,
        callback: JSFunction?,
        jsContext: JSContext
    ): Boolean {
        // Anything other than a JS object is rejected before any work is scheduled.
        if (params !is JSObject) {
            return false
        }
        // Declared outside the pool task so finally can close it; as a captured var it needs !!
        // inside the lambdas.
        var dbHelper: IBOrmLiteSqliteOpenHelper? = null
        // Both handlers are read and wrapped on the calling thread, before the pool task starts;
        // either may be missing, in which case its wrapper does nothing.
        val sucessJSFunction = params.get(TYPE.UNKNOWN,"success")
        val successCallBack = DbTransactionSuccessCallBack(sucessJSFunction, jsContext)
        val failureJSFunction = params.get(TYPE.UNKNOWN,"failure")
        val failureCallBack = DbTransactionFailureCallBack(failureJSFunction, jsContext)
        // The task runs on the app's QuickJS pool, so this method returns true right after
        // scheduling, and the outcome reaches JS only through the callbacks.
        val quickJsPool = IBJavaScriptEngine.getQuickJsPool(engine.appId)
        quickJsPool?.execute {
            try {
                // A missing or empty sqlList counts as success without opening the database.
                val sqlArray = params.get(TYPE.JS_ARRAY, "sqlList") as JSArray?
                if (sqlArray == null || sqlArray.length() == 0) {
                    successCallBack.callback(true)
                    return@execute
                }
                val databaseName = engine.appId
                // The database file is appId.db inside a directory built as "/" + userPath + "/" +
                // appId, the same location dbQuery and dbExecute open.
                val storgeContext = DBContext(
                    StorageOperate.context,
                    "/" + StorageOperate.userPath + "/" + databaseName
                )

                dbHelper = IBOrmLiteSqliteOpenHelper(
                    storgeContext, "$databaseName.db", null,
                    16
                )
                val transactionMgr = TransactionManager(dbHelper!!.connectionSource)
                // callInTransaction commits only if the block returns normally; a throw from any
                // statement rolls all of them back. For example, with three statements where the
                // second fails, none is applied and the failure callback gets the error message.
                transactionMgr.callInTransaction({
                    val count = sqlArray.length()
                    if (count > 0) {
                        val locDBHelper = dbHelper
                        for (index in 0 until count) {
                            val sql = sqlArray.get(index)
                            // Entries that are not strings are skipped without error.
                            if (sql is String) {
                                MPLogger.info(
                                    "===IBJavaScriptEngine",
                                    "dbTransaction sql length" + sql.length
                                )
                                locDBHelper!!.writableDatabase.execSQL(sql)
                            }
                        }
                    }
                })
                successCallBack.callback(true)
            } catch (e: Exception) {
                MPLogger.error(
                    "===IBJavaScriptEngine",
                    "dbTransaction " + e.javaClass + e.localizedMessage,
                    null
                )
                e.printStackTrace()
                // An empty first argument makes the failure wrapper send a structured error object
                // rather than a plain string.
                failureCallBack.callback("", message = e.localizedMessage ?: e.toString())
            } finally {
                if (dbHelper != null) {
                    dbHelper!!.close()
                }
            }
        }
        return true
    }

    /**
     * Runs the query synchronously on the calling thread and calls success with one argument: an
     * array of row objects. Returns false when params is not an object, sql is missing or empty,
     * or any step throws. In the last case the failure function, if present, gets an error object
     * with empty code and trace id.
     */
    fun dbQuery(
        engine: IBJavaScriptEngine,
        params: Any,
        callback: JSFunction?,
        context: JSContext
    ): Boolean {
        if (params !is JSObject) {
            return false
        }
        var db: MPSQLiteDatabase? = null
        var dbHelper: IBOrmLiteSqliteOpenHelper? = null
        try {
            val sql = params.get(TYPE.STRING,"sql") as String?
            if (sql.isNullOrEmpty()) {
                return false
            }
            // This local shadows the callback parameter and holds the success function taken from
            // params.
            val callback = params.get(TYPE.UNKNOWN,"success")
            // 查询DB
            val databaseName = engine.appId
            val storgeContext = DBContext(
                StorageOperate.context,
                "/" + StorageOperate.userPath + "/" + databaseName
            )

            dbHelper = IBOrmLiteSqliteOpenHelper(
                storgeContext,
                "$databaseName.db",
                null,
                16
            )
            db = dbHelper.readableDatabase
            val fastJsonArray = queryDatabase(db, sql)
            if (callback is JSFunction) {
                //解析结果
                val jsResultArray = JSArray(context)
                val rowIterator: Iterator<*> = fastJsonArray.iterator()
                while (rowIterator.hasNext()) {
                    val item = rowIterator.next()
                    // Each row map goes through a JSON string into an org.json object, since the
                    // JSObject constructor used here takes that type.
                    val jsonObjTemp = JSON.toJSONString(item)
                    val mapJSOnObject = JSONObject(jsonObjTemp)
                    val jsObjectContent = JSObject(context, mapJSOnObject)
                    jsResultArray.push(jsObjectContent)
                }

                // 回调
                val thisObj = JSObject(context)
                val jsArray = JSArray(context)
                jsArray.push(jsResultArray)
                callback.call(TYPE.UNKNOWN, thisObj, jsArray)
                MPLogger.info(
                    "===IBJavaScriptEngine",
                    "dbQuery success " + jsResultArray.length()
                )
            }
        } catch (e: Exception) {
            MPLogger.info(
                "===IBJavaScriptEngine",
                "dbQuery " + e.localizedMessage
            )
            val errorCallbackObj = params.get(TYPE.UNKNOWN,"failure")
            if (errorCallbackObj is JSFunction) {
                val thisObj = JSObject(context)
                val jsArray = JSArray(context)
                jsArray.push(
                    getCallBackJSObject(
                        context,
                        "",
                        e.localizedMessage ?: e.toString(),
                        ""
                    )
                )
                errorCallbackObj.call(TYPE.UNKNOWN, thisObj, jsArray)
            }
            return false
        } finally {
            // Runs on every exit path, including the early return for empty sql, where db is still
            // null and nothing is closed.
            db?.close()
        }
        return true
    }

    /**
     * Runs one statement synchronously with execSQL, so it suits statements that return no rows;
     * success receives a single argument, the array [true]. Errors follow the same failure path as
     * dbQuery and make the method return false.
     */
    fun dbExecute(
        engine: IBJavaScriptEngine,
        params: Any,
        callback: JSFunction?,
        context: JSContext
    ): Boolean {
        if (params !is JSObject) {
            return false
        }
        var db: MPSQLiteDatabase? = null
        var dbHelper: IBOrmLiteSqliteOpenHelper? = null
        try {
            val sql = params.get(TYPE.STRING,"sql") as String?
            if (sql.isNullOrEmpty()) {
                return false
            }
            // 查询DB
            val databaseName = engine.appId
            val storgeContext = DBContext(
                StorageOperate.context,
                "/" + StorageOperate.userPath + "/" + databaseName
            )
            dbHelper = IBOrmLiteSqliteOpenHelper(
                storgeContext,
                "$databaseName.db",
                null,
                16
            )
            db = dbHelper.readableDatabase
            db.execSQL(sql)
            val successCallBackObj = params.get(TYPE.UNKNOWN,"success")
            if (successCallBackObj is JSFunction) {
                // 回调
                val thisObj = JSObject(context)
                val jsArray = JSArray(context)
                // The result is wrapped twice: jsDatas is the value [true], and jsArray is the
                // argument list holding it.
                val jsDatas = JSArray(context)
                jsDatas.push(true)
                jsArray.push(jsDatas)
                successCallBackObj.call(TYPE.UNKNOWN, thisObj, jsArray)
                MPLogger.info(
                    "===IBJavaScriptEngine",
                    "dbExecute true"
                )
            }
        } catch (e: Exception) {
            MPLogger.info(
                "===IBJavaScriptEngine",
                "dbQuery " + e.localizedMessage
            )
            val errorCallbackObj = params.get(TYPE.UNKNOWN,"failure")
            if (errorCallbackObj is JSFunction) {
                val thisObj = JSObject(context)
                val jsArray = JSArray(context)
                jsArray.push(
                    getCallBackJSObject(
                        context,
                        "",
                        e.localizedMessage ?: e.toString(),
                        ""
                    )
                )
                errorCallbackObj.call(TYPE.UNKNOWN, thisObj, jsArray)
            }
            return false
        } finally {
            db?.close()
        }
        return true
    }
}
