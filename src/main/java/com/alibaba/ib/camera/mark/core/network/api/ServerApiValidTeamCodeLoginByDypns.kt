/*
 * Calls validTeamLoginByDypns on the arena API, giving null if getArenaApi returns null.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult

suspend fun ServerApi.validTeamCodeLoginByDypns(): ApiResult<String>? {
    return getArenaApi()?.validTeamLoginByDypns(null)
}
