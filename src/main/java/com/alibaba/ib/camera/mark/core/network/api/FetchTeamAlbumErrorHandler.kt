/*
 * Forwards paged TeamMediaModel error results to handleError, supplying api.httpClient and the
 * code received by invoke.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class FetchTeamAlbumErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<PageModel<TeamMediaModel>>, Int, String) -> Unit {
  /**
   * handleError is an imported extension on the error object, so the error is the receiver and the
   * client and code are its arguments.
   */
  override fun invoke(error: ApiResult.Failure.Error<PageModel<TeamMediaModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
