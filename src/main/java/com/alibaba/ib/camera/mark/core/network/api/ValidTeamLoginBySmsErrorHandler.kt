/*
 * Works exactly like the Dypns handler for the same payload type: each invoke passes the error and
 * code to handleError, together with the constructor's ArenaApi httpClient. The message string
 * goes no further.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

internal class ValidTeamLoginBySmsErrorHandler(private val api: ArenaApi) :
    (ApiResult.Failure.Error<TempletedLoginInfoModel>, Int, String) -> Unit {
    override fun invoke(error: ApiResult.Failure.Error<TempletedLoginInfoModel>, code: Int, message: String) {
        error.handleError(api.httpClient, code)
    }
}
