/*
 * Error callback typed to failures carrying a PublicUserModel payload, forwarding the error and
 * its code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class TeamUserInfoErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<PublicUserModel>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<PublicUserModel>, _code: Int, _msg: String) {
        // Handling uses the httpClient of the ArenaApi held since construction.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
