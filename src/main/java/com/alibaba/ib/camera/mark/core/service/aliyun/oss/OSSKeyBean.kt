/*
 * Temporary object-storage credentials, plus the bucket, base directory and region to use with
 * them, read from JSON whose keys match the property names exactly. Every field is required and
 * non-null.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.oss

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OSSKeyBean(
    @Json(name = "securityToken")
    val securityToken: String,
    @Json(name = "accessKeySecret")
    val accessKeySecret: String,
    @Json(name = "accessKeyId")
    val accessKeyId: String,
    @Json(name = "expiration")
    val expiration: String,
    @Json(name = "bucketName")
    val bucketName: String,
    @Json(name = "fileBaseDir")
    val fileBaseDir: String,
    @Json(name = "region")
    val region: String
)
