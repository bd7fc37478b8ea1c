package db.sql

import android.database.Cursor
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.mpaasdb.MPSQLiteDatabase

/**
 * Runs a query and returns its rows as JSON objects of column name to text value, as
 * MyJSApiPlugin.queryRows reads them.
 */
fun MPSQLiteDatabase.queryToArray(sql: String): JSONArray {
    val rows = JSONArray()
    var cursor: Cursor? = null
    try {
        cursor = rawQuery(sql, null)
        while (cursor.moveToNext()) {
            val item = JSONObject()
            for (index in 0 until cursor.columnCount) {
                item[cursor.getColumnName(index)] = cursor.getString(index)
            }
            rows.add(item)
        }
    } finally {
        cursor?.close()
    }
    return rows
}
