/*
 * Fetches the share-code URL from ServerApi inside a flow: the response content is emitted and
 * then onSuccess is called. Error and exception outcomes both go to the caller's single onError
 * callback.
 */
package com.alibaba.ib.camera.mark.biz.login.repository.remote

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.ShareCodeUrlModel
import com.alibaba.ib.camera.mark.core.network.framework.handleSuccess
import com.alibaba.ib.camera.mark.core.network.framework.onError
import com.alibaba.ib.camera.mark.core.network.framework.onException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取分享码的链接地址
 */
internal suspend fun FlowCollector<ShareCodeUrlModel?>.getShareCodeUrl(
    onSuccess: () -> Unit,
    onError: (Int, String) -> Unit
) {
    // A null response ends the flow with nothing emitted and no callback invoked.
    val response = ServerApi.getShareCodeUrl() ?: return
    val result = handleSuccess(response) {
        // onSuccess runs only after emit returns, so the collector has the content before the
        // caller is told of success.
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
