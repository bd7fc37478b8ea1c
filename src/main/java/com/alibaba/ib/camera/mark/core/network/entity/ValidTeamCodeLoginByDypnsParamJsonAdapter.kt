/*
 * Moshi adapter mapping ValidTeamCodeLoginByDypnsParam to a one-key JSON object whose key dypns
 * fills the property appId. There is a single nullable property and no mask or reflection, so
 * fromJson never fails for a missing value.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidTeamCodeLoginByDypnsParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidTeamCodeLoginByDypnsParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dypns")

  /**
   * Nullable adapter, so a JSON null for dypns is accepted rather than thrown.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appId")

  override fun toString(): String = "GeneratedJsonAdapter(ValidTeamCodeLoginByDypnsParam)"

  override fun fromJson(reader: JsonReader): ValidTeamCodeLoginByDypnsParam {
    var appId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {

          // Unknown keys are skipped together with their values, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A missing key and an explicit null both leave appId null; if the key repeats, the last
        // value wins.
        0 -> appId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ValidTeamCodeLoginByDypnsParam(
        appId = appId)
  }

  override fun toJson(writer: JsonWriter, value_: ValidTeamCodeLoginByDypnsParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dypns")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.endObject()
  }
}
