package com.alibaba.ib.camera.mark.core.network.framework

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Runs result handling inside a flow. The success branch emits body?.content, which collect hands
 * to onSuccess. A null body gives onSuccess a null. The error and exception handlers both forward
 * to onError.
 */
suspend fun <T> ApiResult<T>.exec(
    onError: (error: Int, msg: String) -> Unit,
    onSuccess: (value: Any?) -> Unit
) {
    flow<Any?> {
        suspendOnSuccess {
            emit(body?.content)
        }.onError { error, msg ->
            onError(error, msg)
        }.onException { error, msg ->
            onError(error, msg)
        }
    }.collect { onSuccess(it) }
}
