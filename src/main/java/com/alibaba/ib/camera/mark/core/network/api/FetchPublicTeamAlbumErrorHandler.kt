/*
 * Turns an error result carrying a PageModel of PublicTeamMediaModel into a handleError call with
 * the ArenaApi's httpClient and the code passed in.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * The payload type in the implemented function type decides which error results this handler
 * accepts, while the body treats every payload type the same way.
 */
class FetchPublicTeamAlbumErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<PageModel<PublicTeamMediaModel>>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<PageModel<PublicTeamMediaModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
