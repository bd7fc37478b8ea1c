/*
 * Holds one team media record with its identifiers, file name, URLs, size, type, creation time,
 * project, orientation, content and uploader fields. Every property has a default, so any may be
 * missing from the input, and only gmtCreate is non-null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamMediaModel(
    val id: String? = null,
    val fileName: String? = null,
    val accessUrl: String? = null,
    val signAccessUrl: String? = null,
    val thumb: String? = null,
    val thumbUrl: String? = null,
    val fileSize: Long? = null,
    val fileType: String? = null,
    val gmtCreate: Long = 0L,
    val projectName: String? = null,
    val projectId: String? = null,
    val orientation: Int? = null,
    val content: String? = null,
    val userId: String? = null,
    val memberId: String? = null,
    val userName: String? = null,
)
