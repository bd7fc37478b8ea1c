/*
 * Forwards MessageNumberModel error results to handleError, supplying api.httpClient and the code
 * received.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.MessageNumberModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class GetMessageNumberErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<MessageNumberModel>, Int, String) -> Unit {
  /**
   * Because invoke uses an expression body, its return type comes from handleError and must
   * conform to Unit.
   */
  override fun invoke(error: ApiResult.Failure.Error<MessageNumberModel>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
