/*
 * Implements the error callback for Any-typed results by delegating to handleError with the
 * ArenaApi's httpClient and the received code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class FetchProjectAppListErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<Any>, Int, String) -> Unit {
  /**
   * Returns whatever handleError yields, and the declared Unit return type constrains that value.
   */
  override fun invoke(error: ApiResult.Failure.Error<Any>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
