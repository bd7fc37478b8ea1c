/*
 * Fetches a valid code through getReosApi, giving null when that returns null.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult

suspend fun ServerApi.getValidCode(): ApiResult<String>? {
    return getReosApi()?.getValidCode(null)
}
