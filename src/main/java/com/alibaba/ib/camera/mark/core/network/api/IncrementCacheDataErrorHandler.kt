/*
 * Turns a failed call with an untyped payload into a handleError call, forwarding the error and
 * its Int code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class IncrementCacheDataErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<Any>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Any>, _code: Int, _msg: String) {
        // The client is read from the ArenaApi given to the constructor.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
