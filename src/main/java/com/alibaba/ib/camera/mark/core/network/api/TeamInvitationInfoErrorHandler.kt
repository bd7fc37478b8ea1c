/*
 * Error callback typed to failures with a TeamInvitationInfoModel payload; each call passes the
 * error and its code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class TeamInvitationInfoErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<TeamInvitationInfoModel>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<TeamInvitationInfoModel>, _code: Int, _msg: String) {
        // The client passed in is the httpClient of the ArenaApi given to the constructor.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
