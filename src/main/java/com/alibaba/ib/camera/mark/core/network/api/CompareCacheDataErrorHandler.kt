/*
 * Sends error results with an Any payload to the shared handleError routine, together with the
 * httpClient held by the given ArenaApi.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class CompareCacheDataErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<Any>, Int, String) -> Unit {
  /**
   * The expression body compiles only because handleError returns Unit for this receiver.
   */
  override fun invoke(error: ApiResult.Failure.Error<Any>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
