/*
 * Error callback typed to failures carrying a PathResultModel payload; invoke delegates the error
 * and its code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.PathResultModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class UploadPathErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<PathResultModel>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<PathResultModel>, _code: Int, _msg: String) {
        // Uses the ArenaApi's httpClient supplied at construction.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
