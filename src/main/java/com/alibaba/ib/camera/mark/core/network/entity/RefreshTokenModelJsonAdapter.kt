/*
 * Reads and writes RefreshTokenModel with Moshi, sharing one nullable String adapter between the
 * two tokens and one nullable Long adapter between the two expiry fields. fromJson starts every
 * field at null, fills those whose keys appear and then calls the constructor directly, with no
 * bitmask or reflection, because the model declares no defaults. toJson writes all four keys in a
 * fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshTokenModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefreshTokenModel>() {
  /**
   * The indices 0 to 3 returned by selectName follow this order and must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "expiresIn",
      "refreshToken",
      "refreshExpiresIn")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessToken")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expiresIn")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RefreshTokenModel").append(')') }

  override fun fromJson(reader: JsonReader): RefreshTokenModel {
    reader.beginObject()
    var accessToken: String? = null
    var expiresIn: Long? = null
    var refreshToken: String? = null
    var refreshExpiresIn: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Explicit JSON nulls are accepted, and if a key repeats, its last value wins.
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        1 -> expiresIn = nullableLongAdapter.fromJson(reader)
        2 -> refreshToken = nullableStringAdapter.fromJson(reader)
        3 -> refreshExpiresIn = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped, so extra fields in the response do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefreshTokenModel(
        accessToken = accessToken,
        expiresIn = expiresIn,
        refreshToken = refreshToken,
        refreshExpiresIn = refreshExpiresIn
    )
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenModel?) {
     // A null model fails here with IllegalArgumentException, while nullable values are left to
     // the nullSafe() wrapper.
     requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expiresIn")
    nullableLongAdapter.toJson(writer, value_.expiresIn)
    writer.name("refreshToken")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("refreshExpiresIn")
    nullableLongAdapter.toJson(writer, value_.refreshExpiresIn)
    writer.endObject()
  }
}
