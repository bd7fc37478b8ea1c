/*
 * Error callback typed to failures with a TeamValidCodeModel payload; each call forwards the error
 * and its code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.TeamValidCodeModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class SendCapthaErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<TeamValidCodeModel>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<TeamValidCodeModel>, _code: Int, _msg: String) {
        // The httpClient comes from the ArenaApi held since construction.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
