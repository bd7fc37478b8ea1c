/*
 * Requests the current user's role list from ServerApi and emits its content, possibly null, into
 * the collecting flow before calling onSuccess. Error and exception results both report through
 * onError.
 */
package com.alibaba.ib.camera.mark.biz.login.repository.remote

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.UserRoleModel
import com.alibaba.ib.camera.mark.core.network.framework.handleSuccess
import com.alibaba.ib.camera.mark.core.network.framework.onError
import com.alibaba.ib.camera.mark.core.network.framework.onException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取当前用户角色列表
 */
internal suspend fun FlowCollector<List<UserRoleModel>?>.getUserRole(
    onSuccess: () -> Unit,
    onError: (Int, String) -> Unit
) {
    // With no response, the flow completes empty and neither callback runs.
    val response = ServerApi.getUserRole() ?: return
    // If handleSuccess yields null, the method returns before any failure handler is attached.
    val result = handleSuccess(response) {
        emit(body?.content)
        onSuccess()
    } ?: return
    // both failure handlers are attached to the same result
    result.onError { errorCode, errorMsg ->
        onError(errorCode, errorMsg)
    }
    result.onException { exceptionCode, exceptionMsg ->
        onError(exceptionCode, exceptionMsg)
    }
}
