/*
 * A function object for error results with an Any payload: each invoke passes the error and its
 * code to handleError, together with the httpClient of the ArenaApi it was built with.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

internal class UploadPublicAlbumErrorHandler(private val api: ArenaApi) :
    (ApiResult.Failure.Error<Any>, Int, String) -> Unit {
    override fun invoke(error: ApiResult.Failure.Error<Any>, code: Int, message: String) {
        error.handleError(api.httpClient, code)
    }
}
