/*
 * Drives the follow-up work after a member's project list loads, using the provider's thread pool.
 * An empty list either clears the cache on a first load or shuts the pool down. Otherwise the code
 * ensures there is a current project and requests it on its own. The remaining projects are
 * fetched by one or two runnables, chosen by client type, while the caller blocks on a latch.
 * Afterwards it either queues a final shutdown step or stops the pool at once.
 */
package com.alibaba.ib.camera.mark.core.service.account

import android.text.TextUtils
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import java.util.concurrent.CountDownLatch

class ProjectTask(private val accountProvider: AccountProvider) :
    Function4<Boolean, List<IBProjectDbBean>, String, String, Unit> {
    override fun invoke(
        isFirst: Boolean,
        projectList: List<IBProjectDbBean>,
        memberId: String,
        ignored: String
    ) {
        // On the first call, an empty list queues ProjectTaskClearCache through DbOperateRunnable.
        // Later empty lists just stop the pool.
        if (projectList.isEmpty()) {
            if (isFirst) {
                val projectWorkbenchRunnable =
                    accountProvider.threadPool?.let { ProjectTaskClearCache(accountProvider, memberId) }
                accountProvider.threadPool?.execute(DbOperateRunnable(accountProvider, projectWorkbenchRunnable!!))
            } else {
                accountProvider.threadPool?.shutdown()
            }
            return
        }
        val member = IBAccount.getInstance()?.user?.member
        var projectIdWorkbench = member?.getCurrentProjectId()
        // When no current project is stored, the first listed project becomes current. It is saved
        // as a member-scoped row, and the QuickJs context is cleared.
        if (TextUtils.isEmpty(projectIdWorkbench)) {
            if (projectList.isNotEmpty()) {
                projectIdWorkbench = projectList[0].projectId.toString()
                val projectDbBean = IBProjectDbBean().apply {
                    projectId = projectList[0].projectId.toString()
                    projectName = projectList[0].projectName
                    supportAutoPosition = projectList[0].supportAutoPosition
                    this.memberId = member?.getMemberId() ?: ""
                    orgId = member?.getOrgId()
                }
                member?.setCurrentProjectId(projectIdWorkbench)
                ProjectDbOperate.insert(projectDbBean)
                QuickJsService.clearContext()
            }
        }

        // 第一个项目工作台列表缓存信息和项目列表信息
        if (!TextUtils.isEmpty(projectIdWorkbench)) {
            accountProvider.requestSingleProject(projectIdWorkbench ?: "", memberId, projectList)
        }

        var hasError = true
        // Invoked by the fetch runnables when one of their requests fails
        val callbackOther: () -> Unit = { hasError = false }
        // This collects every project except the current one, which requestSingleProject handles.
        // For example, projects 1, 2 and 3 with 2 current give [1, 3].
        val fetchList = mutableListOf<String>()
        projectList.forEach {
            if (it.projectId.toString() != projectIdWorkbench) {
                fetchList.add(it.projectId.toString())
            }
        }

        // Only the current project exists, so nothing else is fetched and the pool is stopped
        // right away.
        if (fetchList.isEmpty()) {
            accountProvider.threadPool?.shutdownNow()
        } else {
            // Basic clients fetch only app lists. A client type that is neither basic nor
            // workbench starts no runnable and goes straight to the check below.
            if (member?.getClientType() == CLIENTTYPE.BASIC) {
                val latch = CountDownLatch(1)
                accountProvider.threadPool?.execute(
                    FetchProjectAppListRunnable(
                        fetchList,
                        accountProvider,
                        latch,
                        callbackOther,
                        memberId
                    )
                )
                latch.await()
            } else if (member?.getClientType() == CLIENTTYPE.WORKBENCH) {
                // Two runnables share this latch with one count each, so await returns only after
                // both have counted down.
                val latch = CountDownLatch(2)
                accountProvider.threadPool?.execute(
                    FetchProjectWorkbenchListRunnable(
                        fetchList,
                        accountProvider,
                        latch,
                        callbackOther,
                        memberId
                    )
                )
                accountProvider.threadPool?.execute(
                    FetchProjectAppListRunnable(
                        fetchList,
                        accountProvider,
                        latch,
                        callbackOther,
                        memberId
                    )
                )
                latch.await()
            }
            // hasError stays true unless a runnable called callbackOther. In that case
            // ProjectTaskShutdown is queued as a database step; otherwise the pool is stopped at
            // once.
            if (hasError) {
                val projectWorkbenchRunnable =
                    accountProvider.threadPool?.let { ProjectTaskShutdown(accountProvider) }
                accountProvider.threadPool?.execute(DbOperateRunnable(accountProvider, projectWorkbenchRunnable!!))
            } else {
                accountProvider.threadPool?.shutdownNow()
            }
        }
    }

}
