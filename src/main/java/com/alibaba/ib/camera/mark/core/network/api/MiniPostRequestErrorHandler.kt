/*
 * Error callback with an untyped payload; each invocation passes the failure and code to
 * handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class MiniPostRequestErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<Any>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Any>, _code: Int, _msg: String) {
        // The httpClient comes from the ArenaApi held since construction.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
