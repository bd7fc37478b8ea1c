/*
 * Routes error results whose payload is a List of IndustryModel to handleError, together with the
 * ArenaApi's httpClient and the code from invoke.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class FetchWatermarkIndustryErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<List<IndustryModel>>, Int, String) -> Unit {
  /**
   * Returns the result of handleError directly, which must match the Unit return of the
   * implemented function type.
   */
  override fun invoke(error: ApiResult.Failure.Error<List<IndustryModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
