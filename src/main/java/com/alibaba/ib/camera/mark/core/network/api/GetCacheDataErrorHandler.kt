/*
 * Passes Any-typed error results to handleError, with the httpClient from the wrapped ArenaApi and
 * the code supplied by the caller.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class GetCacheDataErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<Any>, Int, String) -> Unit {
  /**
   * This body matches CompareCacheDataErrorHandler's exactly.
   */
  override fun invoke(error: ApiResult.Failure.Error<Any>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
