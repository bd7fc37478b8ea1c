/*
 * Requests the app list for a single project and passes the response through handleResult with an
 * error callback and a save callback. Both callbacks share the caller's latch.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import java.util.concurrent.CountDownLatch

class SingleProjectAppListRequest(
    private val projectId: String,
    private val accountProvider: AccountProvider,
    private val latch: CountDownLatch?,
    private val memberId: String?
) {
    suspend fun run() {
        try {
            val list = mutableListOf<String>()
            list.add(projectId)
            // The body carries a projectIds list holding just this one id.
            val request = mutableMapOf("projectIds" to list)
            val body = accountProvider.createJsonRequestBody(request)
            val result = ServerApi.fetchProjectAppList(body)

            val errorCallback = AppListErrorCallback(latch, accountProvider)
            val saveCallback = AppListSaveCallback(projectId, accountProvider, latch, memberId)
            result?.handleResult(errorCallback, saveCallback)
        } catch (e: Throwable) {
            accountProvider.logD("error msg ${e.localizedMessage}")
            latch?.countDown()
        }
    }

}
