/*
 * Maps one row of the "__public__media__" table through ORMLite, and Moshi generates a JSON
 * adapter for it from the same mutable properties. Each property is a plain column, and several
 * carry non-null defaults that stay unless a stored row or parsed JSON replaces them.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

/**
 * 公共资源表
 */
@JsonClass(generateAdapter = true)
@DatabaseTable(tableName = "__public__media__")
class IBPublicMediaDbBean {
  /**
   * The database assigns this key on insert, so a bean that has not been saved yet holds 0.
   */
  @DatabaseField(generatedId = true)
  var id: Int = 0

  @DatabaseField
  var fileName: String? = null

  @DatabaseField
  var uploadStatus: Int? = null

  /**
   * Unlike width and height, this starts at 0 rather than null.
   */
  @DatabaseField
  var fileSize: Int? = 0

  @DatabaseField
  var mediaId: Long = 0

  @DatabaseField
  var accessUrl: String? = null

  @DatabaseField
  var groupId: String? = null

  @DatabaseField
  var groupName: String? = null

  @DatabaseField
  var location: String? = null

  @DatabaseField
  var weather: String? = null

  @DatabaseField
  var gpsLongtitude: String? = null

  /**
   * gpsLongtitude and gpsLongitude are separate columns; setting one never changes the other.
   */
  @DatabaseField
  var gpsLongitude: String? = null

  @DatabaseField
  var gpsLatitude: String? = null

  @DatabaseField
  var gpsAltitude: String? = null

  /**
   * Defaults to the object's creation time in epoch milliseconds; values loaded from the table
   * replace it.
   */
  @DatabaseField
  var createTime: Long = System.currentTimeMillis()

  @DatabaseField
  var bizType: String? = "cloud_album"

  @DatabaseField
  var userId: String? = null

  @DatabaseField
  var userName: String? = null

  @DatabaseField
  var mediaType: Int = 0

  @DatabaseField
  var sourceType: String? = "camera"

  @DatabaseField
  var watermark: String? = null

  @DatabaseField
  var videoDuration: Long = 0

  @DatabaseField
  var width: Int? = null

  @DatabaseField
  var height: Int? = null

  @DatabaseField
  var province: String? = null

  @DatabaseField
  var city: String? = null

  @DatabaseField
  var area: String? = null

  @DatabaseField
  var detail: String? = null

  @DatabaseField
  var contentUri: String? = null

  /**
   * The only non-null string column, so it must never be assigned null.
   */
  @DatabaseField
  var orientation: String = ""
}
