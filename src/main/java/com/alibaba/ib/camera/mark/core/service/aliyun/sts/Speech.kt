/*
 * Speech credentials: app key, expiry time and token, each of which may be null.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Speech(var appKey: String?, var expireTime: String?, var token: String?)
