/*
 * Delegates Boolean-typed error results to handleError, with the ArenaApi's httpClient and the
 * code passed to invoke.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class GetMemberManageErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<Boolean>, Int, String) -> Unit {
  /**
   * The code is not checked here, and any value goes straight to handleError.
   */
  override fun invoke(error: ApiResult.Failure.Error<Boolean>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
