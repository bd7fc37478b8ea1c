/*
 * Suspending wrappers that request a page of team album media or public team album media from
 * ServerApi and hand the response to handleResult, which passes it to the caller's errorBlock or
 * successBlock.
 */
package com.alibaba.ib.camera.mark.biz.album.repository.remote

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaListParam
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaParam
import com.alibaba.ib.camera.mark.core.network.framework.handleResult

object TeamRemoteDataSource {

    suspend fun fetchTeamAlbum(
        params: TeamMediaParam,
        errorBlock: (errorCode: Int, errorMsg: String?) -> Unit,
        successBlock: (result: PageModel<TeamMediaModel>?) -> Unit
    ) {
        with(ServerApi.fetchTeamAlubm(params)) {
            // When the API call yields null, handleResult is skipped and neither callback runs.
            this?.handleResult(errorBlock, successBlock)
        }
    }

    suspend fun fetchPublicTeamAlbum(
        params: PublicTeamMediaListParam,
        errorBlock: (errorCode: Int, errorMsg: String?) -> Unit,
        successBlock: (result: PageModel<PublicTeamMediaModel>?) -> Unit
    ) {
        with(ServerApi.fetchPublicTeamAlbum(params)) {
            // Same null rule as the team album request: a null response invokes no callback.
            this?.handleResult(errorBlock, successBlock)
        }
    }
}
