/*
 * Converts an ExifModel to and from a JSON object keyed by the thirteen property names, using
 * three child adapters taken from the given Moshi instance. fromJson collects each field into a
 * nullable local while scanning the object in any key order, then builds the model and checks that
 * every String field was present. toJson always writes all thirteen keys in one fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import app.util.text.buildJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExifModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExifModel>() {
  /**
   * Reports the adapter's name as the fixed text GeneratedJsonAdapter(ExifModel); 39 is only the
   * builder's starting capacity.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ExifModel").append(')')
  }

  /**
   * selectName returns a name's position in this list, so the order here must match the numbered
   * branches in fromJson (0 for imageWidth through 12 for customDesc).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageWidth", "imageHeight",
      "dateTime", "make", "model", "gpsLongitude", "gpsLatitude", "gpsAltitude", "orientation",
      "weather", "azimuth", "location", "customDesc")

  /**
   * One Int? adapter is shared by imageWidth and imageHeight, and the Long? adapter below serves
   * dateTime.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.buildJsonAdapter(Int::class.javaObjectType, "imageWidth", "moshi.adapter(Int::class…emptySet(), \"imageWidth\")")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.buildJsonAdapter(Long::class.javaObjectType, "dateTime", "moshi.adapter(Long::clas…  emptySet(), \"dateTime\")")

  /**
   * This adapter is shared by all ten String properties, and its null result is turned into an
   * error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.buildJsonAdapter(String::class.java, "make", "moshi.adapter(String::cl…emptySet(),\n      \"make\")")

  /**
   * Reads one JSON object, and a repeated key simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ExifModel {
    // Every local starts as null so the constructor step can tell a key that never appeared from
    // one that was read.
    var imageWidth: Int? = null
    var imageHeight: Int? = null
    var dateTime: Long? = null
    var make: String? = null
    var model: String? = null
    var gpsLongitude: String? = null
    var gpsLatitude: String? = null
    var gpsAltitude: String? = null
    var orientation: String? = null
    var weather: String? = null
    var azimuth: String? = null
    var location: String? = null
    var customDesc: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in options yields -1 and is skipped along with its value.
      when (reader.selectName(options)) {
        0 -> imageWidth = nullableIntAdapter.fromJson(reader)
        1 -> imageHeight = nullableIntAdapter.fromJson(reader)
        2 -> dateTime = nullableLongAdapter.fromJson(reader)
        // A JSON null for a String field fails at once with unexpectedNull instead of falling back
        // to the empty-string default.
        3 -> make = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("make", "make", reader)
        4 -> model = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("model", "model", reader)
        5 -> gpsLongitude = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gpsLongitude", "gpsLongitude", reader)
        6 -> gpsLatitude = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gpsLatitude", "gpsLatitude", reader)
        7 -> gpsAltitude = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gpsAltitude", "gpsAltitude", reader)
        8 -> orientation = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("orientation", "orientation", reader)
        9 -> weather = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("weather", "weather", reader)
        10 -> azimuth = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("azimuth", "azimuth", reader)
        11 -> location = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("location", "location", reader)
        12 -> customDesc = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("customDesc", "customDesc", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader is left just past this object.
    reader.endObject()
    // Absent nullable fields are passed as null rather than left to the constructor defaults, so a
    // payload without imageWidth yields imageWidth null, not 0, while a missing make throws
    // missingProperty.
    return ExifModel(
        imageWidth = imageWidth,
        imageHeight = imageHeight,
        dateTime = dateTime,
        make = make ?: throw Util.missingProperty("make", "make", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        gpsLongitude = gpsLongitude ?: throw Util.missingProperty("gpsLongitude", "gpsLongitude", reader),
        gpsLatitude = gpsLatitude ?: throw Util.missingProperty("gpsLatitude", "gpsLatitude", reader),
        gpsAltitude = gpsAltitude ?: throw Util.missingProperty("gpsAltitude", "gpsAltitude", reader),
        orientation = orientation ?: throw Util.missingProperty("orientation", "orientation", reader),
        weather = weather ?: throw Util.missingProperty("weather", "weather", reader),
        azimuth = azimuth ?: throw Util.missingProperty("azimuth", "azimuth", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        customDesc = customDesc ?: throw Util.missingProperty("customDesc", "customDesc", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExifModel?) {
    // A null model cannot be written here and raises NullPointerException with advice to wrap the
    // adapter in nullSafe().
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Null Int or Long fields are still written under their names, with the value written by the
    // matching child adapter.
    writer.beginObject()
    writer.name("imageWidth")
    nullableIntAdapter.toJson(writer, value_.imageWidth)
    writer.name("imageHeight")
    nullableIntAdapter.toJson(writer, value_.imageHeight)
    writer.name("dateTime")
    nullableLongAdapter.toJson(writer, value_.dateTime)
    writer.name("make")
    stringAdapter.toJson(writer, value_.make)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("gpsLongitude")
    stringAdapter.toJson(writer, value_.gpsLongitude)
    writer.name("gpsLatitude")
    stringAdapter.toJson(writer, value_.gpsLatitude)
    writer.name("gpsAltitude")
    stringAdapter.toJson(writer, value_.gpsAltitude)
    writer.name("orientation")
    stringAdapter.toJson(writer, value_.orientation)
    writer.name("weather")
    stringAdapter.toJson(writer, value_.weather)
    writer.name("azimuth")
    stringAdapter.toJson(writer, value_.azimuth)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("customDesc")
    stringAdapter.toJson(writer, value_.customDesc)
    writer.endObject()
  }
}
