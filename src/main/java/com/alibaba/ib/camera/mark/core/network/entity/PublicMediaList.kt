/*
 * Holds the list of PublicMediaParam items, which starts as an empty mutable list.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicMediaList(var fileList: MutableList<PublicMediaParam> = mutableListOf())
