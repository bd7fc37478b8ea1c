/*
 * Converts GpsModel to and from a JSON object with Moshi. Reading matches each key by name and
 * fills ten string fields; writing always emits those ten keys in a fixed order. The options table
 * and a single string adapter are built once and shared by both directions. A missing key falls
 * back to the default the data class declares, but a key that is present with a JSON null throws.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GpsModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GpsModel>() {
  /**
   * The position of each name here is the index that selectName returns, and it must match the
   * numbered branches in fromJson; reordering one side alone would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "city",
      "district", "street", "streetNum", "poiName", "aoiName", "locationInfo", "altitude")

  /**
   * One adapter serves every field, and "lat" only names the field for error context.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lat")

  override fun toString(): String = "GeneratedJsonAdapter(GpsModel)"

  override fun fromJson(reader: JsonReader): GpsModel {
    reader.beginObject()
    // Locals start as null so that a missing key can be told apart from a read value; defaults are
    // applied only when the result is built.
    var lat: String? = null
    var lng: String? = null
    var city: String? = null
    var district: String? = null
    var street: String? = null
    var streetNum: String? = null
    var poiName: String? = null
    var aoiName: String? = null
    var locationInfo: String? = null
    var altitude: String? = null
    while (reader.hasNext()) {
      // selectName gives the option index, or -1 for any name not in options.
      when (reader.selectName(options)) {
        // A present key with a JSON null throws here instead of taking the default.
        0 -> lat = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lat", "lat", reader)
        1 -> lng = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lng", "lng", reader)
        2 -> city = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("city", "city", reader)
        3 -> district = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("district", "district", reader)
        4 -> street = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("street", "street", reader)
        5 -> streetNum = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("streetNum", "streetNum", reader)
        6 -> poiName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("poiName", "poiName", reader)
        7 -> aoiName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("aoiName", "aoiName", reader)
        8 -> locationInfo = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("locationInfo", "locationInfo", reader)
        9 -> altitude = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("altitude", "altitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject is valid only after the loop has consumed every name in the object.
    reader.endObject()
    // Example: the input {"lat":"30.1"} yields lat "30.1", locationInfo with the placeholder text,
    // and every other field "".
    return GpsModel(
        lat = lat ?: "",
        lng = lng ?: "",
        city = city ?: "",
        district = district ?: "",
        street = street ?: "",
        streetNum = streetNum ?: "",
        poiName = poiName ?: "",
        aoiName = aoiName ?: "",
        locationInfo = locationInfo ?: "正在获取定位...",
        altitude = altitude ?: "",
    )
  }

  override fun toJson(writer: JsonWriter, value_: GpsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Empty strings are still written, so the output always contains all ten keys in options
    // order.
    writer.beginObject()
    writer.name("lat")
    stringAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    stringAdapter.toJson(writer, value_.lng)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("district")
    stringAdapter.toJson(writer, value_.district)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("streetNum")
    stringAdapter.toJson(writer, value_.streetNum)
    writer.name("poiName")
    stringAdapter.toJson(writer, value_.poiName)
    writer.name("aoiName")
    stringAdapter.toJson(writer, value_.aoiName)
    writer.name("locationInfo")
    stringAdapter.toJson(writer, value_.locationInfo)
    writer.name("altitude")
    stringAdapter.toJson(writer, value_.altitude)
    writer.endObject()
  }
}
