/*
 * Request body listing the credential types to ask for; it defaults to an empty list.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IBSTSData(var type:List<String>? = ArrayList())
