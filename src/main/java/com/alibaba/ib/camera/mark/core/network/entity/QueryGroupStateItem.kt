/*
 * A serializable result entry holding a url, an error message and an int status, each defaulted.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class QueryGroupStateItem(
        var url: String = "",
        var errMsg: String = "",
        var status: Int = 0
) : Serializable
