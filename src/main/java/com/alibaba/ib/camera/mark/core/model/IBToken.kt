/*
 * Wraps a stored token, exposing its access token and a validity check.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.storage.entity.IBTokenDbBean

class IBToken(var tokenBean: IBTokenDbBean?) {

    fun isValid(): Boolean {
        val expiresTimeInterval = tokenBean?.expiresTimeInterval
        // Keeps a ten-minute margin: the token counts as valid only if its expiry is more than
        // 600000 ms after System.currentTimeMillis.
        return  expiresTimeInterval != null && (System.currentTimeMillis() + 10 * 60 * 1000) < expiresTimeInterval
    }

    fun getAccessToken(): String {
        return tokenBean?.accessToken ?: ""
    }
}
