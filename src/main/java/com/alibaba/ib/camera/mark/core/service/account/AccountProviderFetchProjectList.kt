/*
 * Asks the server for the user's project list with all-null ProjectParams and reports the outcome
 * through a four-argument callback.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.ProjectParams
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.network.framework.handleResult

suspend fun AccountProvider.fetchProjectList(
    callback: ((Boolean, List<IBProjectDbBean>, String, String) -> Unit)
) {
    // 获取项目列表信息
    try {
        // A null response skips both handlers, so the callback is not invoked; a thrown exception
        // is likewise dropped.
        ServerApi.fetchUserProjectList(
            ProjectParams(null, null, null)
        )?.handleResult({ code, msg ->
            callback.invoke(false, listOf(), code.toString(), msg)
        }, {
            FetchProjectListSuccessCallback(this, callback).invoke(it)
        })
    } catch (e: Throwable) {
        // 请求异常时忽略
    }
}
