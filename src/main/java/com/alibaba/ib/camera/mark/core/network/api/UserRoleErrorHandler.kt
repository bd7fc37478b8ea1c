/*
 * Error callback for failures whose payload is a List of UserRoleModel, forwarding the error and
 * its code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.UserRoleModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class UserRoleErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<List<UserRoleModel>>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<List<UserRoleModel>>, _code: Int, _msg: String) {
        // The httpClient is taken from the ArenaApi given to the constructor.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
