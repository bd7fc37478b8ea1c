/*
 * Holds one crash entry with its type, message and stack frame strings; Moshi converts it through
 * IgnoreCrashItemJsonAdapter, and it is Serializable.
 */
package com.alibaba.ib.camera.mark.core.protect.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class IgnoreCrashItem(
        @Json(name = "type")
        val type: String? = "",

        @Json(name = "message")
        val message: String? = "",

        @Json(name = "stackFrameList")
        var stackFrameList: MutableList<String> = mutableListOf()

) : Serializable
