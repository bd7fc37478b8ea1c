package com.alibaba.ib.camera.mark.biz.album.viewmodel

import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.stmt.QueryBuilder

/**
 * Queries the table of [clazz] with the order and where clause that [block] puts on the builder.
 * A failed query is reported and gives no rows; the helper is closed afterwards.
 */
fun <T> OrmLiteSqliteOpenHelper.queryForBuilder(
    clazz: Class<T>,
    block: (QueryBuilder<T, Int>) -> Unit
): List<T> {
    return try {
        val dao: Dao<T, Int> = getDao(clazz)
        val builder = dao.queryBuilder()
        block(builder)
        builder.query()
    } catch (e: Exception) {
        DBExceptionReportUtil.reportException(e)
        listOf()
    } finally {
        close()
    }
}
