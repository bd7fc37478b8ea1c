/*
 * Three-argument error callback for untyped failures that delegates to handleError with the error
 * and its code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class ProjectCacheDataErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<Any>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Any>, _code: Int, _msg: String) {
        // Client is taken from the constructor's ArenaApi.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
