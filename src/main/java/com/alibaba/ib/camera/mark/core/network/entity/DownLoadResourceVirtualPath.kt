/*
 * Wraps one nullable virtual path, which defaults to an empty string, for Moshi and Java
 * serialization.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class DownLoadResourceVirtualPath(
        var virtualPath: String? = ""
) : Serializable
