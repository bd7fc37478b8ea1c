/*
 * Holds one media item as mutable, nullable properties that Moshi fills from JSON. All of them
 * start as null except gmtCreate, which starts as an empty string, and gmtShoot, which starts at
 * 0.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PublicTeamMediaModel{
    var bizType: String? = null
    var content: String? = null
    var fileName: String? = null
    var fileSize: String? = null
    var fileType: String? = null
    var fileUrl: String? = null
    var gmtCreate: String? = ""
    var gmtShoot: Long? = 0
    var groupId: String? = null
    var groupName: String? = null
    var id: String? = null
    var orientation: String? = null
    var signedFileUrl: String? = null
    var signedThumbUrl: String? = null
    var sourceType: String? = null
    var thumbUrl: String? = null
    var userId: String? = null
    var userName: String? = null
    var videoDuration: Long? = null

    /**
     * Computed on every read from gmtShoot, with 0 when it is null. It has no backing field, so
     * the JSON adapter neither reads nor writes it.
     */
    val createTime: Long
        get() = gmtShoot ?: 0
}
