/*
 * Adapts the shared handleError routine to a Function3 callback over an untyped failure, an Int
 * code and a String message.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class MiniGetRequestErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<Any>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Any>, _code: Int, _msg: String) {
        // Uses the ArenaApi's httpClient.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
