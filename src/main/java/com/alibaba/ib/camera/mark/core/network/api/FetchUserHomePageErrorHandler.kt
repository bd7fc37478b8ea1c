/*
 * Forwards String-typed error results to handleError, using the httpClient from the ArenaApi given
 * to the constructor.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class FetchUserHomePageErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<String>, Int, String) -> Unit {
  /**
   * The code argument is passed on to handleError unchanged.
   */
  override fun invoke(error: ApiResult.Failure.Error<String>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
