/*
 * A three-argument function object for errors with a TempletedLoginInfoModel payload: each invoke
 * hands the error and code to handleError, together with the httpClient of the constructor's
 * ArenaApi. The message string is not used.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

internal class ValidTeamLoginByDypnsErrorHandler(private val api: ArenaApi) :
    (ApiResult.Failure.Error<TempletedLoginInfoModel>, Int, String) -> Unit {
    override fun invoke(error: ApiResult.Failure.Error<TempletedLoginInfoModel>, code: Int, message: String) {
        error.handleError(api.httpClient, code)
    }
}
