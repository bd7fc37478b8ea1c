package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.ProjectCacheRequestParam

/**
 * 加载项目缓存
 */
suspend fun AccountProvider.runLoadProjectCache() {
    // The current project id must be set before this runs, because the `!!` below throws if it is
    // null.
    var projectId: String? = IBAccount.getInstance().user?.member?.currentProjectId
    // This sends two requests for the same project, first type "inspection" and then "tuti", and
    // each has its own success and error handler.
    val requestParam1 = ProjectCacheRequestParam(
        action = "projectCacheData",
        projectId = projectId!!,
        type = "inspection"
    )
    val onSuccess1 = ProjectCacheOnSuccess(
        provider = this
    )
    val onError1 = ProjectCacheOnError(projectId)

    UserRemoteData.getProjectCacheData(requestParam1, onSuccess1, onError1)

    val requestParam2 = ProjectCacheRequestParam(
        action = "projectCacheData",
        projectId = projectId!!,
        type = "tuti"
    )
    val onSuccess2 = TutiCacheOnSuccess(
        provider = this
    )
    val onError2 = TutiCacheOnError(projectId)

    UserRemoteData.getProjectCacheData(requestParam2, onSuccess2, onError2)
}
