/*
 * Converts PublicMediaParam objects to and from JSON objects with Moshi, covering twenty-two named
 * properties. The constructor asks the given Moshi for one String, one Long and one Int adapter,
 * and both reading and writing hand each value to one of these three. fromJson matches keys
 * against a prebuilt options table, skips unknown keys, throws on an explicit null, and then
 * copies what it read onto a new PublicMediaParam, keeping that object's initial values for absent
 * keys. toJson writes every property in one fixed order and rejects a null root value.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PublicMediaParamJsonAdapter(moshi: Moshi) : JsonAdapter<PublicMediaParam>() {
  /**
   * The order of these keys sets the index that selectName returns in fromJson: 0 is "bizType" and
   * 21 is "width". Adding, removing or reordering a name shifts every later index, so the when
   * branches must be changed to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bizType", "deviceBrand", "deviceModel", "deviceType", "fileName", "fileSize", "fileType", "fileUrl", "gmtShoot", "gpsAltitude", "gpsLatitude", "gpsLongtitude", "groupId", "height", "location", "orientation", "sourceType", "thumbUrl", "videoDuration", "watermark", "weather", "width")

  /**
   * Shared by the seventeen String properties; the last argument is only the property name Moshi
   * uses when it reports an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bizType")

  /**
   * Used for the three Long properties: fileSize, gmtShoot and videoDuration.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "fileSize")

  /**
   * Used only for height and width.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "height")

  override fun toString(): String = "GeneratedJsonAdapter(PublicMediaParam)"

  /**
   * Each local starts as null, so after the loop null means the key never appeared.
   */
  override fun fromJson(reader: JsonReader): PublicMediaParam {
    reader.beginObject()
    var bizType: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var deviceType: String? = null
    var fileName: String? = null
    var fileSize: Long? = null
    var fileType: String? = null
    var fileUrl: String? = null
    var gmtShoot: Long? = null
    var gpsAltitude: String? = null
    var gpsLatitude: String? = null
    var gpsLongtitude: String? = null
    var groupId: String? = null
    var height: Int? = null
    var location: String? = null
    var orientation: String? = null
    var sourceType: String? = null
    var thumbUrl: String? = null
    var videoDuration: Long? = null
    var watermark: String? = null
    var weather: String? = null
    var width: Int? = null
    // Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 without consuming an unmatched name, so the name and then its
          // value must both be skipped to move on to the next key.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for any known key throws a JsonDataException through
        // Util.unexpectedNull. A key that is left out entirely never throws.
        0 -> bizType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bizType", "bizType", reader)
        1 -> deviceBrand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceBrand",
            "deviceBrand", reader)
        2 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
            "deviceModel", reader)
        3 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        4 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "fileName",
            reader)
        5 -> fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize", "fileSize", reader)
        6 -> fileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType", "fileType",
            reader)
        7 -> fileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileUrl", "fileUrl", reader)
        8 -> gmtShoot = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gmtShoot", "gmtShoot", reader)
        9 -> gpsAltitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsAltitude",
            "gpsAltitude", reader)
        10 -> gpsLatitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsLatitude",
            "gpsLatitude", reader)
        11 -> gpsLongtitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsLongtitude",
            "gpsLongtitude", reader)
        12 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
        13 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
        14 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
        15 -> orientation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orientation",
            "orientation", reader)
        16 -> sourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType",
            "sourceType", reader)
        17 -> thumbUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbUrl", "thumbUrl",
            reader)
        18 -> videoDuration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoDuration",
            "videoDuration", reader)
        19 -> watermark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("watermark", "watermark",
            reader)
        20 -> weather = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weather", "weather", reader)
        21 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
      }
    }
    // Must follow the loop so the reader is left after the closing brace for whatever reads next.
    reader.endObject()
    // The values are assigned onto a no-argument instance. Where a key was absent its local is
    // still null, so the elvis keeps the instance's own initial value. For example, reading
    // {"width":640} sets only width, and the other 21 properties stay as the constructor left
    // them.
    return PublicMediaParam().apply {
      this.bizType = bizType ?: this.bizType
      this.deviceBrand = deviceBrand ?: this.deviceBrand
      this.deviceModel = deviceModel ?: this.deviceModel
      this.deviceType = deviceType ?: this.deviceType
      this.fileName = fileName ?: this.fileName
      this.fileSize = fileSize ?: this.fileSize
      this.fileType = fileType ?: this.fileType
      this.fileUrl = fileUrl ?: this.fileUrl
      this.gmtShoot = gmtShoot ?: this.gmtShoot
      this.gpsAltitude = gpsAltitude ?: this.gpsAltitude
      this.gpsLatitude = gpsLatitude ?: this.gpsLatitude
      this.gpsLongtitude = gpsLongtitude ?: this.gpsLongtitude
      this.groupId = groupId ?: this.groupId
      this.height = height ?: this.height
      this.location = location ?: this.location
      this.orientation = orientation ?: this.orientation
      this.sourceType = sourceType ?: this.sourceType
      this.thumbUrl = thumbUrl ?: this.thumbUrl
      this.videoDuration = videoDuration ?: this.videoDuration
      this.watermark = watermark ?: this.watermark
      this.weather = weather ?: this.weather
      this.width = width ?: this.width
    }
  }

  /**
   * Every property goes to its adapter whatever its value, so the output always has all 22 names,
   * in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: PublicMediaParam?) {
    // A null root cannot be written here; callers that need nulls must use the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bizType")
    stringAdapter.toJson(writer, value_.bizType)
    writer.name("deviceBrand")
    stringAdapter.toJson(writer, value_.deviceBrand)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("fileSize")
    longAdapter.toJson(writer, value_.fileSize)
    writer.name("fileType")
    stringAdapter.toJson(writer, value_.fileType)
    writer.name("fileUrl")
    stringAdapter.toJson(writer, value_.fileUrl)
    writer.name("gmtShoot")
    longAdapter.toJson(writer, value_.gmtShoot)
    writer.name("gpsAltitude")
    stringAdapter.toJson(writer, value_.gpsAltitude)
    writer.name("gpsLatitude")
    stringAdapter.toJson(writer, value_.gpsLatitude)
    writer.name("gpsLongtitude")
    stringAdapter.toJson(writer, value_.gpsLongtitude)
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("orientation")
    stringAdapter.toJson(writer, value_.orientation)
    writer.name("sourceType")
    stringAdapter.toJson(writer, value_.sourceType)
    writer.name("thumbUrl")
    stringAdapter.toJson(writer, value_.thumbUrl)
    writer.name("videoDuration")
    longAdapter.toJson(writer, value_.videoDuration)
    writer.name("watermark")
    stringAdapter.toJson(writer, value_.watermark)
    writer.name("weather")
    stringAdapter.toJson(writer, value_.weather)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
