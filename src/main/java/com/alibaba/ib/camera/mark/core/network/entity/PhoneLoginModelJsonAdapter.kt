/*
 * Moshi adapter that maps PhoneLoginModel to and from a JSON object with the keys bizId and type,
 * reading and writing both through one nullable String adapter. fromJson first creates a
 * PhoneLoginModel() with the no-argument constructor. It then overwrites only the properties whose
 * key appeared, so an absent key keeps the model's own default while an explicit JSON null sets
 * null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneLoginModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneLoginModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bizId", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bizId")

  override fun fromJson(reader: JsonReader): PhoneLoginModel {
    reader.beginObject()
    var bizId: String? = null
    var isSetBizId = false
    var type: String? = null
    var isSetType = false
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for bizId, 1 for type) or -1 for any
      // other key; for -1 both the name and its value are skipped.
      when (reader.selectName(options)) {
        0 -> run {
          bizId = nullableStringAdapter.fromJson(reader)
          isSetBizId = true
        }
        1 -> run {
          type = nullableStringAdapter.fromJson(reader)
          isSetType = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result = PhoneLoginModel()
    isSetBizId.let {
      // When the key was absent, this keeps whatever value PhoneLoginModel() gave.
      result.bizId =  if (!it) result.bizId else bizId
    }
    isSetType.let {
      result.type = if (!it) result.type else type
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PhoneLoginModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bizId")
    nullableStringAdapter.toJson(writer, value_.bizId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("PhoneLoginModel")
    append(')')
  }
}
