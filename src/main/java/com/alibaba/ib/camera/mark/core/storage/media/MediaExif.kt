/*
 * Room row for the media_exifs table, one per media item keyed by media_id. Beacon position,
 * attachment and EXIF data are kept as JSON text, which the DAO parses with Converter's Moshi.
 * Only beaconPosition may be null.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.ib.camera.mark.core.network.entity.BeaconPositionModel
import com.alibaba.ib.camera.mark.core.network.entity.ExifModel
import com.alibaba.ib.camera.mark.core.network.entity.FileModel

@Entity(tableName = "media_exifs")
data class MediaExif(
        @PrimaryKey
        @ColumnInfo(name = "media_id")
        val mediaId: Long,
        @ColumnInfo(name = "content_uri")
        val contentUri: String,
        @ColumnInfo(name = "file_name")
        val fileName: String,
        @ColumnInfo(name = "time")
        val time: Long,
        @ColumnInfo(name = "user_id")
        val userId: Long,
        @ColumnInfo(name = "project_id")
        val projectId: Long,
        @ColumnInfo(name = "project_name")
        val projectName: String,
        @ColumnInfo(name = "description")
        val description: String,
        @ColumnInfo(name = "beacon_position")
        val beaconPosition: BeaconPositionModel?,
        @ColumnInfo(name = "attachment")
        val attachment: FileModel,
        @ColumnInfo(name = "exif_info")
        val exifInfo: ExifModel,
)
