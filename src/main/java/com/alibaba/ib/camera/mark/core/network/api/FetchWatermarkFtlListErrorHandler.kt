/*
 * Handles error results carrying a PageModel of WatermarkFTLModel by calling handleError on the
 * error with api.httpClient and the given code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * It can be used directly as a lambda value, because the class extends the function type and
 * overrides its invoke operator.
 */
class FetchWatermarkFtlListErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<PageModel<WatermarkFTLModel>>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<PageModel<WatermarkFTLModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
