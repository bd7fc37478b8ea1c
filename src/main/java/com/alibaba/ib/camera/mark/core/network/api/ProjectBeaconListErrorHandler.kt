/*
 * Error callback typed to failures carrying a BeaconListModel payload; it hands the error and its
 * code to handleError.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.BeaconListModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

class ProjectBeaconListErrorHandler(private val arenaApi: ArenaApi) : Function3<ApiResult.Failure.Error<BeaconListModel>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<BeaconListModel>, _code: Int, _msg: String) {
        // Uses the httpClient of the ArenaApi given at construction.
        _error.handleError(arenaApi.httpClient, _code)
    }
}
