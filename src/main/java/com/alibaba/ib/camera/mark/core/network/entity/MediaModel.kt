/*
 * Describes one captured media item sent over the network: its attachment, EXIF data, optional
 * position, user and project details, text and capture time. mediaId and contentUri are
 * @Transient, so they stay local and never appear in JSON.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 媒体
 */
@JsonClass(generateAdapter = true)
data class MediaModel(
    @Transient var mediaId: Long = -1L,
    @Transient var contentUri: String = "",
    @Json(name = "attachment") var attachment: FileModel,//附件信息
    @Json(name = "exifInfo") var exifInfo: ExifModel,//Exif信息
    @Json(name = "position") var position: BeaconPositionModel?,//当前位置信息
    @Json(name = "userId") var userId: String,//用户 ID
    @Json(name = "projectId") var projectId: Long,//项目 ID
    @Json(name = "projectName") var projectName: String,//项目名称
    @Json(name = "content") var content: String,//内容
    @Json(name = "photoTime") var photoTime: Long,//拍摄时间
    @Json(name = "group") val group: String = "person"//组类型，如 person 人。
) {
    /**
     * Gives a no-argument instance with zeros, empty strings, new nested models and no position;
     * mediaId is 0L here, not -1L.
     */
    constructor() : this(0L, "", FileModel(), ExifModel(), null, "", 0L, "", "", 0L)
}
