/*
 * Deletes every locally stored project row for one member, then notifies workbench observers with
 * null and stops the provider's thread pool.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil

internal class ProjectTaskClearCache(private val provider: AccountProvider, private val memberId: String) :
    () -> Unit {
    override fun invoke() {
        // 删除该成员的本地项目数据
        val helper = StorageOperate.getDatabaseHelper()
        try {
            val dao = helper.getDao(IBProjectDbBean::class.java)
            val deleteBuilder = dao.deleteBuilder()
            deleteBuilder.where().eq("memberId", memberId)
            deleteBuilder.delete()
        } catch (e: Exception) {
            // A database error is reported rather than rethrown, so the notification and the
            // shutdown below still run.
            DBExceptionReportUtil.reportException(e)
        } finally {
            helper.close()
        }
        WorkbenchSubject.dispatchUpdate(null)
        // shutdownNow interrupts running fetch tasks and drops any that are still queued.
        provider.threadPool?.shutdownNow()
    }
}
