/*
 * Forwards FileConfigModel error results to handleError, using api.httpClient and the received
 * code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.FileConfigModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * The FileConfigModel payload type only limits which error results fit this callback, and the body
 * handles every payload type the same way.
 */
class GetFileConfigErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<FileConfigModel>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<FileConfigModel>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
