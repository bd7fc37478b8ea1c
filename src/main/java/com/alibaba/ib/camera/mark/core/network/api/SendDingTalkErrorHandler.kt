/*
 * Singleton with the same Function3 error-callback shape as the other handlers here, needing no
 * ArenaApi because its invoke takes no action.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult

object SendDingTalkErrorHandler : Function3<ApiResult.Failure.Error<Any>, Int, String, Unit> {
    override fun invoke(_error: ApiResult.Failure.Error<Any>, _code: Int, _msg: String) {
        // Errors are ignored here.
    }
}
