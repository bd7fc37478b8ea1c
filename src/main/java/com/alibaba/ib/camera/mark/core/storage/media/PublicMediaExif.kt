/*
 * A Room entity that stores one media item's metadata as a row of the public_media_exifs table,
 * keyed by media_id. The content uri, owning user, file name, upload urls, size, shooting time,
 * pixel size, GPS values, weather, watermark, orientation, device and video duration all sit side
 * by side in that row. The identity fields are val. Everything else is var, so a loaded row can be
 * changed in place and then saved again.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Several properties are stored under different column names: gmtShoot is photo_time, and height
 * and width are file_height and file_width. Raw SQL has to use the column names.
 */
@Entity(tableName = "public_media_exifs")
data class PublicMediaExif(

        @PrimaryKey
        @ColumnInfo(name = "media_id")
        val mediaId: Long,

        @ColumnInfo(name = "content_uri")
        val contentUri: String,

        @ColumnInfo(name = "user_id")
        val userId: String,

        @ColumnInfo(name = "file_name")
        val fileName: String,

        @ColumnInfo(name = "group_id")
        var groupId: String,

        @ColumnInfo(name = "file_url")
        var fileUrl: String,

        @ColumnInfo(name = "thumb_url")
        var thumbUrl: String,

        @ColumnInfo(name = "file_type")
        var fileType: String,

        @ColumnInfo(name = "file_size")
        var fileSize: Long,

        @ColumnInfo(name = "photo_time")
        var gmtShoot: Long,

        @ColumnInfo(name = "file_height")
        var height: Int,

        @ColumnInfo(name = "file_width")
        var width: Int,

        @ColumnInfo(name = "location")
        var location: String,

        @ColumnInfo(name = "gps_altitude")
        var gpsAltitude: String,

        @ColumnInfo(name = "gps_latitude")
        var gpsLatitude: String,

        @ColumnInfo(name = "gps_longtitude")
        var gpsLongtitude: String,

        @ColumnInfo(name = "weather")
        var weather: String,

        @ColumnInfo(name = "water_mark")
        var watermark: String,

        @ColumnInfo(name = "orientation")
        var orientation: String,

        @ColumnInfo(name = "device_brand")
        var deviceBrand: String,

        @ColumnInfo(name = "device_model")
        var deviceModel: String,

        @ColumnInfo(name = "video_duration")
        var videoDuration: Long,
)
