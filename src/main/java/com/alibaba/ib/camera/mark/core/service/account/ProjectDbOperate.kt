/*
 * Inserts project and app rows, and deletes the app rows of a project and member, through ORMLite
 * DAOs. Every call goes through write. write takes a database helper from StorageOperate, runs the
 * block, hands any Exception to DBExceptionReportUtil instead of throwing it, and then closes the
 * helper. Callers therefore get no signal when a write fails.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao

/**
 * Project and app rows written by the project-list tasks; failures are only reported.
 */
object ProjectDbOperate {
    fun insert(bean: IBProjectDbBean) = write {
        val dao: Dao<IBProjectDbBean, Int> = it.getDao(IBProjectDbBean::class.java)
        dao.create(bean)
    }

    fun insert(bean: IBAppDbBean) = write {
        val dao: Dao<IBAppDbBean, Int> = it.getDao(IBAppDbBean::class.java)
        dao.create(bean)
    }

    fun deleteAppInfoByProjectId(projectId: String, memberId: String?) = write {
        val dao: Dao<IBAppDbBean, Int> = it.getDao(IBAppDbBean::class.java)
        val deleteBuilder = dao.deleteBuilder()
        // A null memberId matches rows whose memberId is the empty string, not rows where the
        // column is NULL.
        deleteBuilder.where().eq("projectId", projectId).and().eq("memberId", memberId ?: "")
        deleteBuilder.delete()
    }

    private fun write(block: (OrmLiteSqliteOpenHelper) -> Unit) {
        val helper = StorageOperate.getDatabaseHelper()
        try {
            block(helper)
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        } finally {
            // The helper is closed in finally, so it is closed after both a successful write and a
            // reported failure.
            helper.close()
        }
    }
}
