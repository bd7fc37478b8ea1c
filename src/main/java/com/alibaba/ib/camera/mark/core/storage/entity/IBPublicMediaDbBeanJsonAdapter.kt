/*
 * Converts IBPublicMediaDbBean to and from a JSON object using Moshi. fromJson looks up each
 * incoming key in a fixed name table and reads its value into a local through one of five delegate
 * adapters. Only after the object closes does it copy those locals onto a freshly constructed
 * bean, so keys that never appear leave the bean's own defaults in place. Six properties
 * (createTime, id, mediaId, mediaType, orientation, videoDuration) reject an explicit JSON null,
 * while the rest accept it. toJson walks the same thirty keys in the same order through the
 * matching adapters.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class IBPublicMediaDbBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<IBPublicMediaDbBean>() {
  /**
   * Positions in this table are the indexes that selectName returns and that the when branches in
   * fromJson switch on, so 0 is accessUrl and 29 is width. Inserting or reordering a name without
   * renumbering the branches would store values in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessUrl", "area", "bizType",
      "city", "contentUri", "createTime", "detail", "fileName", "fileSize", "gpsAltitude",
      "gpsLatitude", "gpsLongitude", "gpsLongtitude", "groupId", "groupName", "height", "id",
      "location", "mediaId", "mediaType", "orientation", "province", "sourceType", "uploadStatus",
      "userId", "userName", "videoDuration", "watermark", "weather", "width")

  /**
   * One instance serves every nullable String property; the property name passed here only labels
   * the lookup and is simply the first property that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessUrl")

  /**
   * Primitive long adapter shared by createTime, mediaId and videoDuration, each of which rejects
   * a null result in fromJson.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createTime")

  /**
   * javaObjectType requests the boxed Integer adapter, which lets a JSON null through as null.
   * fileSize, height, uploadStatus and width use it, unlike the primitive intAdapter below.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fileSize")

  /**
   * Primitive int adapter used for id and mediaType, where a null result is rejected.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Non-null String adapter used only for orientation; a null read there raises an error instead
   * of being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orientation")

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("IBPublicMediaDbBean").append(')') }

  /**
   * The reader must sit at the start of an object, or beginObject throws. Nothing is written to a
   * bean until the whole object has been consumed, so a failure partway through leaves no partly
   * filled result.
   */
  override fun fromJson(reader: JsonReader): IBPublicMediaDbBean {
    reader.beginObject()
    // Each nullable property has a value local plus a Set flag, because null is a valid value for
    // it: the flag tells a key sent as null apart from a key that was left out. The six non-null
    // properties need no flag, since their local stays null only when the key was absent.
    var accessUrl: String? = null
    var accessUrlSet: Boolean = false
    var area: String? = null
    var areaSet: Boolean = false
    var bizType: String? = null
    var bizTypeSet: Boolean = false
    var city: String? = null
    var citySet: Boolean = false
    var contentUri: String? = null
    var contentUriSet: Boolean = false
    var createTime: Long? = null
    var detail: String? = null
    var detailSet: Boolean = false
    var fileName: String? = null
    var fileNameSet: Boolean = false
    var fileSize: Int? = null
    var fileSizeSet: Boolean = false
    var gpsAltitude: String? = null
    var gpsAltitudeSet: Boolean = false
    var gpsLatitude: String? = null
    var gpsLatitudeSet: Boolean = false
    var gpsLongitude: String? = null
    var gpsLongitudeSet: Boolean = false
    var gpsLongtitude: String? = null
    var gpsLongtitudeSet: Boolean = false
    var groupId: String? = null
    var groupIdSet: Boolean = false
    var groupName: String? = null
    var groupNameSet: Boolean = false
    var height: Int? = null
    var heightSet: Boolean = false
    var id: Int? = null
    var location: String? = null
    var locationSet: Boolean = false
    var mediaId: Long? = null
    var mediaType: Int? = null
    var orientation: String? = null
    var province: String? = null
    var provinceSet: Boolean = false
    var sourceType: String? = null
    var sourceTypeSet: Boolean = false
    var uploadStatus: Int? = null
    var uploadStatusSet: Boolean = false
    var userId: String? = null
    var userIdSet: Boolean = false
    var userName: String? = null
    var userNameSet: Boolean = false
    var videoDuration: Long? = null
    var watermark: String? = null
    var watermarkSet: Boolean = false
    var weather: String? = null
    var weatherSet: Boolean = false
    var width: Int? = null
    var widthSet: Boolean = false
    // Keys may arrive in any order; if a key repeats, the later value overwrites the local and
    // wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessUrl = nullableStringAdapter.fromJson(reader)
          accessUrlSet = true
        }
        1 -> {
          area = nullableStringAdapter.fromJson(reader)
          areaSet = true
        }
        2 -> {
          bizType = nullableStringAdapter.fromJson(reader)
          bizTypeSet = true
        }
        3 -> {
          city = nullableStringAdapter.fromJson(reader)
          citySet = true
        }
        4 -> {
          contentUri = nullableStringAdapter.fromJson(reader)
          contentUriSet = true
        }
        // A JSON null for createTime throws here, whereas leaving the key out entirely keeps the
        // bean's default when the bean is built below.
        5 -> {
          createTime = longAdapter.fromJson(reader)
          if (createTime == null) {
            throw Util.unexpectedNull("createTime", "createTime", reader)
          }
        }
        6 -> {
          detail = nullableStringAdapter.fromJson(reader)
          detailSet = true
        }
        7 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          fileNameSet = true
        }
        8 -> {
          fileSize = nullableIntAdapter.fromJson(reader)
          fileSizeSet = true
        }
        9 -> {
          gpsAltitude = nullableStringAdapter.fromJson(reader)
          gpsAltitudeSet = true
        }
        10 -> {
          gpsLatitude = nullableStringAdapter.fromJson(reader)
          gpsLatitudeSet = true
        }
        11 -> {
          gpsLongitude = nullableStringAdapter.fromJson(reader)
          gpsLongitudeSet = true
        }
        // gpsLongtitude is a key of its own, separate from gpsLongitude at index 11; each is read
        // and stored independently.
        12 -> {
          gpsLongtitude = nullableStringAdapter.fromJson(reader)
          gpsLongtitudeSet = true
        }
        13 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          groupIdSet = true
        }
        14 -> {
          groupName = nullableStringAdapter.fromJson(reader)
          groupNameSet = true
        }
        15 -> {
          height = nullableIntAdapter.fromJson(reader)
          heightSet = true
        }
        16 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        17 -> {
          location = nullableStringAdapter.fromJson(reader)
          locationSet = true
        }
        18 -> {
          mediaId = longAdapter.fromJson(reader)
          if (mediaId == null) {
            throw Util.unexpectedNull("mediaId", "mediaId", reader)
          }
        }
        19 -> {
          mediaType = intAdapter.fromJson(reader)
          if (mediaType == null) {
            throw Util.unexpectedNull("mediaType", "mediaType", reader)
          }
        }
        20 -> {
          orientation = stringAdapter.fromJson(reader)
          if (orientation == null) {
            throw Util.unexpectedNull("orientation", "orientation", reader)
          }
        }
        21 -> {
          province = nullableStringAdapter.fromJson(reader)
          provinceSet = true
        }
        22 -> {
          sourceType = nullableStringAdapter.fromJson(reader)
          sourceTypeSet = true
        }
        23 -> {
          uploadStatus = nullableIntAdapter.fromJson(reader)
          uploadStatusSet = true
        }
        24 -> {
          userId = nullableStringAdapter.fromJson(reader)
          userIdSet = true
        }
        25 -> {
          userName = nullableStringAdapter.fromJson(reader)
          userNameSet = true
        }
        26 -> {
          videoDuration = longAdapter.fromJson(reader)
          if (videoDuration == null) {
            throw Util.unexpectedNull("videoDuration", "videoDuration", reader)
          }
        }
        27 -> {
          watermark = nullableStringAdapter.fromJson(reader)
          watermarkSet = true
        }
        28 -> {
          weather = nullableStringAdapter.fromJson(reader)
          weatherSet = true
        }
        29 -> {
          width = nullableIntAdapter.fromJson(reader)
          widthSet = true
        }
        -1 -> {
          // On -1, selectName leaves the unknown name unread, so both the name and its value must
          // be skipped. Otherwise the next loop pass would meet the same name again instead of
          // advancing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The bean's no-argument constructor supplies the defaults. For a nullable field the flag
    // decides: an object with area set to null stores null, while an object without area keeps
    // whatever the constructor set. For the six non-null fields the elvis operator falls back to
    // the default, since their locals are null only when the key was absent.
    return IBPublicMediaDbBean().apply {
      this.accessUrl = if (accessUrlSet) accessUrl else this.accessUrl
      this.area = if (areaSet) area else this.area
      this.bizType = if (bizTypeSet) bizType else this.bizType
      this.city = if (citySet) city else this.city
      this.contentUri = if (contentUriSet) contentUri else this.contentUri
      this.createTime = createTime ?: this.createTime
      this.detail = if (detailSet) detail else this.detail
      this.fileName = if (fileNameSet) fileName else this.fileName
      this.fileSize = if (fileSizeSet) fileSize else this.fileSize
      this.gpsAltitude = if (gpsAltitudeSet) gpsAltitude else this.gpsAltitude
      this.gpsLatitude = if (gpsLatitudeSet) gpsLatitude else this.gpsLatitude
      this.gpsLongitude = if (gpsLongitudeSet) gpsLongitude else this.gpsLongitude
      this.gpsLongtitude = if (gpsLongtitudeSet) gpsLongtitude else this.gpsLongtitude
      this.groupId = if (groupIdSet) groupId else this.groupId
      this.groupName = if (groupNameSet) groupName else this.groupName
      this.height = if (heightSet) height else this.height
      this.id = id ?: this.id
      this.location = if (locationSet) location else this.location
      this.mediaId = mediaId ?: this.mediaId
      this.mediaType = mediaType ?: this.mediaType
      this.orientation = orientation ?: this.orientation
      this.province = if (provinceSet) province else this.province
      this.sourceType = if (sourceTypeSet) sourceType else this.sourceType
      this.uploadStatus = if (uploadStatusSet) uploadStatus else this.uploadStatus
      this.userId = if (userIdSet) userId else this.userId
      this.userName = if (userNameSet) userName else this.userName
      this.videoDuration = videoDuration ?: this.videoDuration
      this.watermark = if (watermarkSet) watermark else this.watermark
      this.weather = if (weatherSet) weather else this.weather
      this.width = if (widthSet) width else this.width
    }
  }

  /**
   * Writing a null bean is refused outright; a caller that needs null output wraps this adapter
   * with nullSafe, which handles null before it reaches here.
   */
  override fun toJson(writer: JsonWriter, value_: IBPublicMediaDbBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same alphabetical order as the options table. Null-valued nullable
    // properties pass through the nullable adapters as JSON null, which the writer emits or drops
    // depending on its serializeNulls setting.
    writer.beginObject()
    writer.name("accessUrl")
    nullableStringAdapter.toJson(writer, value_.accessUrl)
    writer.name("area")
    nullableStringAdapter.toJson(writer, value_.area)
    writer.name("bizType")
    nullableStringAdapter.toJson(writer, value_.bizType)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("contentUri")
    nullableStringAdapter.toJson(writer, value_.contentUri)
    writer.name("createTime")
    longAdapter.toJson(writer, value_.createTime)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("fileName")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("fileSize")
    nullableIntAdapter.toJson(writer, value_.fileSize)
    writer.name("gpsAltitude")
    nullableStringAdapter.toJson(writer, value_.gpsAltitude)
    writer.name("gpsLatitude")
    nullableStringAdapter.toJson(writer, value_.gpsLatitude)
    writer.name("gpsLongitude")
    nullableStringAdapter.toJson(writer, value_.gpsLongitude)
    writer.name("gpsLongtitude")
    nullableStringAdapter.toJson(writer, value_.gpsLongtitude)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("mediaId")
    longAdapter.toJson(writer, value_.mediaId)
    writer.name("mediaType")
    intAdapter.toJson(writer, value_.mediaType)
    writer.name("orientation")
    stringAdapter.toJson(writer, value_.orientation)
    writer.name("province")
    nullableStringAdapter.toJson(writer, value_.province)
    writer.name("sourceType")
    nullableStringAdapter.toJson(writer, value_.sourceType)
    writer.name("uploadStatus")
    nullableIntAdapter.toJson(writer, value_.uploadStatus)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("videoDuration")
    longAdapter.toJson(writer, value_.videoDuration)
    writer.name("watermark")
    nullableStringAdapter.toJson(writer, value_.watermark)
    writer.name("weather")
    nullableStringAdapter.toJson(writer, value_.weather)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
