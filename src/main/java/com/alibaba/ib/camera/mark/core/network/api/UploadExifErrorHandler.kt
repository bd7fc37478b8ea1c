/*
 * Routes a failure with a Boolean payload and its Int code into the shared handleError extension.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class UploadExifErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<Boolean>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Boolean>, _code: Int, _msg: String) {
        // The client comes from the injected ArenaApi.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
