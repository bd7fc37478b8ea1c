/*
 * Maps one media record to a row of the "__media__" table through ORMLite. The record holds file,
 * location, GPS, organisation, project, user, upload and beacon fields. Moshi code generation is
 * requested for the same class, so one object serves both the database and JSON. Most text fields
 * are nullable, while the numeric, time and beacon fields start from non-null defaults.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation produces a JSON adapter for this class, in the same shape as the one shown
 * for IBFileDBBean.
 */
@JsonClass(generateAdapter = true)
@DatabaseTable(tableName = "__media__")
class IBMediaDbBean {
    @DatabaseField
    var accessUrl: String? = null

    @DatabaseField
    var area: String? = null

    @DatabaseField
    var azimuth: String? = null

    @DatabaseField
    var city: String? = null

    @DatabaseField
    var contentUri: String? = null

    @DatabaseField
    var detail: String? = null

    @DatabaseField
    var ext: String? = null

    @DatabaseField
    var fileName: String? = null

    @DatabaseField
    var gps: String? = null

    @DatabaseField
    var gpsAltitude: String? = null

    @DatabaseField
    var gpsLatitude: String? = null

    @DatabaseField
    var gpsLongitude: String? = null

    /**
     * With generatedId, ORMLite assigns the key on insert, so 0 stands only for a row not yet
     * stored.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var location: String? = null

    @DatabaseField
    var mediaId: Long = 0

    @DatabaseField
    var mediaType: Int = 0

    @DatabaseField
    var orgId: String? = null

    @DatabaseField
    var orgName: String? = null

    @DatabaseField
    var orientation: String? = null

    @DatabaseField
    var projectName: String? = null

    @DatabaseField
    var province: String? = null

    /**
     * Nullable, unlike id, so a null here means no user value was set.
     */
    @DatabaseField
    var uId: Long? = null

    @DatabaseField
    var uploadStatus: Int? = null

    @DatabaseField
    var userName: String? = null

    @DatabaseField
    var videoDuration: Long = 0

    @DatabaseField
    var weather: String? = null

    // 文件创建时间
    @DatabaseField
    var createTime: Long = System.currentTimeMillis()

    // 项目id
    @DatabaseField
    var projectId: Long? = 0L

    //文件大小
    @DatabaseField
    var fileSize: Int? = 0

    // 图片宽度
    @DatabaseField
    var imageWidth: Int? = 0

    // 图片高度
    @DatabaseField
    var imageHeight: Int? = 0

    // 关联信标点名称（string）
    @DatabaseField
    var beaconName = ""

    // 关联信标点id（string）
    @DatabaseField
    var beaconId = ""

    // 关联信标点fileId（string）
    @DatabaseField
    var beaconFileId = ""
}

/**
 * The media and upload codes share the values 0 and 1, so a stored Int alone can't show which set
 * it came from.
 */
const val MEDIA_VIDEO = 1
const val MEDIA_PICTURE = 0
const val WAIT_UPLOAD = 0
const val UPLOADED = 1
