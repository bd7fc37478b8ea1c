/*
 * Hands error results for paged MessageInfoModel data to handleError, along with the httpClient of
 * the captured ArenaApi and the given code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * The api field is private and read only inside invoke, so the handler needs nothing else after
 * construction.
 */
class GetMessageListErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<PageModel<MessageInfoModel>>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<PageModel<MessageInfoModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
