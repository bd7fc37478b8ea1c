/*
 * Error callback for untyped failures that forwards the error and its code to the shared
 * handleError extension.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class JoinTeamErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<Any>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Any>, _code: Int, _msg: String) {
        // Handling runs against the httpClient of the injected ArenaApi instance.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
