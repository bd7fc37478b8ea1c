/*
 * Describes one downloadable resource by url, signed url and group id, plus a reload flag, with
 * empty or false defaults.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class DownLoadResourceListItem(
        var url: String? = "",
        var signUrl: String? = "",
        var groupId: String? = "",
        var reload: Boolean = false
) : Serializable
