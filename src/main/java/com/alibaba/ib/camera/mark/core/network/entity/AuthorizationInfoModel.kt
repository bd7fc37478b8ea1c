package com.alibaba.ib.camera.mark.core.network.entity

/**
 * 旧版本保存的授权信息（keyAuthorizationData）
 */
data class AuthorizationInfoModel(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val expires_in: Double? = null,
    val tokenRequstTime: Long? = null
)
