/*
 * Requests the workbench cache for a single project and passes the response on to the result
 * callback and the success handler. The body always carries the project id in a one-item list.
 * When the current member has that project stored, the body also carries the pending items of
 * every app in the project. Each outcome counts down the optional latch, including an exception
 * thrown here.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBBusiness
import com.alibaba.ib.camera.mark.core.model.IBProject
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.mpaas.mas.adapter.api.MPLogger
import java.util.concurrent.CountDownLatch

suspend fun requestSingleProjectWorkbenchCache(
    projectId: String,
    provider: AccountProvider,
    latch: CountDownLatch?,
    memberId: String
) {
    try {
        val map: MutableMap<String, Any?> = hashMapOf()
        map["projectIds"] = arrayListOf(projectId)
        // 业务参数
        IBAccount.getInstance().user?.member?.let {
            var project: IBProject? = null
            // If there is no memberBean or no stored project, bizParams is left out and the body
            // holds only projectIds.
            if (it.memberBean != null) {
                it.queryProjectByProjectId(projectId)?.let { prjDb ->
                    project = IBProject(prjDb)
                }
            }
            project?.let { project ->
                val bizParams = mutableListOf<Any>()
                // Wait-handle lists from all apps are merged into one flat list, in app order.
                project.getAppList().forEach { app ->
                    bizParams.addAll(IBBusiness(app.bean).queryWaitHandles())
                }
                map["bizParams"] = bizParams
            }
        }
        val body = provider.createJsonRequestBody(map)
        val call = ServerApi.fetchProjectWorkbenchCache(body)
        call?.handleResult(WorkbenchCacheResultCallback(provider, latch), WorkbenchCacheSuccessHandler(projectId, memberId, provider, latch))
    } catch (e: Throwable) {
        MPLogger.debug("===AccountProvider", "error msg ${e.localizedMessage}")
        // Counting down on failure keeps a thread waiting on the latch from blocking on this
        // project.
        latch?.countDown()
    }
}
