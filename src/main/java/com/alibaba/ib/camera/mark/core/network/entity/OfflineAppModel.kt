/*
 * Holds one offline app as JSON data, read and written by OfflineAppModelJsonAdapter; every
 * property has a default, which the adapter applies when a key is absent, and selected is mapped
 * under its own name.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineAppModel(
    @Json(name = "scenes")
    var scenes: String? = null,
    @Json(name = "name")
    var name: String = "",
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "offlineId")
    var offlineId: String = "",
    @Json(name = "icon")
    var icon: String? = null,
    @Json(name = "defaultSelected")
    var defaultSelected: Boolean = false,
    @Json(name = "permissions")
    var permissions: String? = null,
    var selected: Boolean = false,
)
