/*
 * Error callback typed to failures carrying a ShareCodeUrlModel payload; invoke hands the error
 * and its Int code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.ShareCodeUrlModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class ShareCodeUrlErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<ShareCodeUrlModel>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<ShareCodeUrlModel>, _code: Int, _msg: String) {
        // Uses the httpClient of the ArenaApi supplied at construction.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
