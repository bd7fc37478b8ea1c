/*
 * Mutable Moshi model with two nullable strings, type and bizId, both starting empty.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PhoneLoginModel {
    @Json(name = "type")
    var type: String? = ""

    @Json(name = "bizId")
    var bizId: String? = ""
}
