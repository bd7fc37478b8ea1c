/*
 * Delegates each Any-typed error result to handleError, pairing it with api.httpClient and the
 * code argument.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * The handler keeps no state beyond the ArenaApi reference, so one instance can serve repeated
 * failures.
 */
class FetchProjectWorkbenchCacheErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<Any>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<Any>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
