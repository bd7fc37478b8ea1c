/*
 * A serializable, JSON-mappable holder for a mutable list of download resource items, empty by
 * default.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class DownLoadResourceList(
    var resourceList: ArrayList<DownLoadResourceListItem> = arrayListOf()
) : Serializable
