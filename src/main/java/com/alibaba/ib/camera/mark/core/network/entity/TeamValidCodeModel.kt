/*
 * Carries an optional bizId string read from JSON, which takes its default when the key is absent.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamValidCodeModel(
    val bizId: String? = ""
)
