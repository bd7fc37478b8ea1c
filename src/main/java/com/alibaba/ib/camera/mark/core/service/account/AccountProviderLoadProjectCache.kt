/*
 * Requests cached project data twice for the current member's project, first with app scene
 * "inspection" and then with "tuti". Both requests share the same project id and module value.
 * Each request gets its own error logger bound to this provider and its own success callback
 * holding the id.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.ProjectCacheRequestParam
import kotlin.jvm.internal.Ref

/**
 * 加载项目缓存
 */
suspend fun AccountProvider.runLoadProjectCache() {
    // Read once and shared by both requests; if it is null, the first !! throws
    // NullPointerException before any request is sent.
    var projectId: String? = IBAccount.getInstance().user?.member?.getCurrentProjectId()
    val requestParam1 = ProjectCacheRequestParam(
        moduleItemValue = "projectCacheData",
        projectId = projectId!!,
        appScene = "inspection"
    )
    val onError1 = LoadProjectCacheLogger1(
        accountProvider = this
    )
    // The id reaches the success callback wrapped in a Ref.ObjectRef rather than as a plain
    // string.
    val onSuccess1 = LoadProjectCacheInspectionCallback(Ref.ObjectRef<String>().also { it.element = projectId })

    UserRemoteData.getProjectCacheData(requestParam1, onError1, onSuccess1)

    val requestParam2 = ProjectCacheRequestParam(
        moduleItemValue = "projectCacheData",
        projectId = projectId!!,
        appScene = "tuti"
    )
    val onError2 = LoadProjectCacheLogger2(
        accountProvider = this
    )
    val onSuccess2 = LoadProjectCacheTutiCallback(Ref.ObjectRef<String>().also { it.element = projectId })

    UserRemoteData.getProjectCacheData(requestParam2, onError2, onSuccess2)
}
