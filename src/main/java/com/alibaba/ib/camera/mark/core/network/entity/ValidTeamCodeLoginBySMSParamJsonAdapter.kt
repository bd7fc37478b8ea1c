/*
 * Moshi adapter reading and writing ValidTeamCodeLoginBySMSParam as a JSON object of three
 * required strings. The class has no default values, so fromJson needs no mask or reflective
 * constructor: it fills three locals and then calls the constructor directly. Any missing or null
 * field makes it throw.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidTeamCodeLoginBySMSParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidTeamCodeLoginBySMSParam>() {
  /**
   * Positions 0, 1 and 2 must stay aligned with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile", "sms", "bizId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mobile")

  override fun toString(): String = "GeneratedJsonAdapter(ValidTeamCodeLoginBySMSParam)"

  override fun fromJson(reader: JsonReader): ValidTeamCodeLoginBySMSParam {
    var mobile: String? = null
    var sms: String? = null
    var bizId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {

          // Names not in options are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        // A null value fails here with unexpectedNull, while an absent key is caught later by
        // missingProperty; a repeated key overwrites the earlier value.
        0 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
            "mobile", reader)
        1 -> sms = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms", "sms", reader)
        2 -> bizId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bizId",
            "bizId", reader)
      }
    }
    reader.endObject()
    // Checks run in parameter order, so if several keys are missing only mobile is reported first.
    return ValidTeamCodeLoginBySMSParam(
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        sms = sms ?: throw Util.missingProperty("sms", "sms", reader),
        bizId = bizId ?: throw Util.missingProperty("bizId", "bizId", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ValidTeamCodeLoginBySMSParam?) {
    // Null input is rejected; wrapping the adapter with nullSafe makes it write a JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("sms")
    stringAdapter.toJson(writer, value_.sms)
    writer.name("bizId")
    stringAdapter.toJson(writer, value_.bizId)
    writer.endObject()
  }
}
