/*
 * Wraps the list of crash entries to ignore, and a missing key defaults to an empty list.
 */
package com.alibaba.ib.camera.mark.core.protect.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class IgnoreCrashListBean(
        @Json(name = "ignoreCrashList")
        var ignoreCrashList: MutableList<IgnoreCrashItem> = mutableListOf()
) : Serializable
