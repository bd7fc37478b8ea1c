/*
 * Passes error results for paged PublicTeamModel data to handleError, together with the ArenaApi's
 * httpClient and the supplied code.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * Only the generic payload type separates this handler from FetchPublicTeamAlbumErrorHandler, and
 * the forwarding logic is identical.
 */
class FetchPublicTeamListErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<PageModel<PublicTeamModel>>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<PageModel<PublicTeamModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
