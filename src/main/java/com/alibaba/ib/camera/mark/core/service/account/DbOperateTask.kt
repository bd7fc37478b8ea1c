/*
 * Reads the project, app and cache lists the AccountProvider holds at call time and persists them
 * by running a DbInitTask inside an ORMLite transaction on the shared database helper. Any
 * exception is reported rather than thrown, and the callback then runs either way.
 */
package com.alibaba.ib.camera.mark.core.service.account

import app.db.init.DbInitTask
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.mpaas.mas.adapter.api.MPLogger

class DbOperateTask(private val provider: AccountProvider, private val callBack: (() -> Unit)?) {

    // Writes the project, app and cache lists to the database in one transaction.
    fun run() {
        val projectList = provider.projectDbBeanList
        val projectAppList = provider.appDbBeanList
        val projectCacheList = provider.projectCacheDbBeanList
        val ibAccount = IBAccount.getInstance().user
        // The current project id falls back to an empty string when there is no user or member.
        val initTask = TransactionProjectAction(
            projectList,
            ibAccount?.member?.getCurrentProjectId() ?: "",
            projectAppList,
            projectCacheList
        )
        val dbManager = StorageOperate.getDatabaseHelper()
        var result = false
        try {
            result = dbManager.connectionSource.let {
                // result stays false when the transaction throws, because the assignment never
                // completes.
                TransactionManager(it).callInTransaction(DbInitTask(initTask, dbManager))
            }
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        } finally {
            // The helper is closed in finally, so it is released on failure as well.
            dbManager.close()
        }

        // The callback is not told whether the write succeeded.
        callBack?.invoke()

        // Sizes are read again from the provider rather than from the captured locals, so they
        // show any reassignment made since the write began.
        MPLogger.debug(
            "===AccountProvider", "data is mProjectList : ${provider.projectDbBeanList.size}" +
            " mProjectAppList : ${provider.appDbBeanList.size}" +
            " mProjectCacheList : ${provider.projectCacheDbBeanList.size}" + "result : $result")
    }
}
