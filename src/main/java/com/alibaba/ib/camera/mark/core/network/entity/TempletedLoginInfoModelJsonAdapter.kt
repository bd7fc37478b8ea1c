/*
 * Reads and writes TempletedLoginInfoModel as a JSON object with Moshi, matching the two keys by
 * index and passing each value to one shared String adapter.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TempletedLoginInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TempletedLoginInfoModel>() {
  /**
   * The order of keys here fixes the indices that selectName returns: 0 is username and 1 is
   * password.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "username")

  override fun toString(): String = "GeneratedJsonAdapter(TempletedLoginInfoModel)"

  override fun fromJson(reader: JsonReader): TempletedLoginInfoModel {
    reader.beginObject()
    var username: String? = null
    var password: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
            // Unknown keys are skipped together with their values instead of being rejected.
            reader.skipName()
            reader.skipValue()
        }
        // An explicit JSON null for either key throws at once; a key that is absent is only caught
        // after the loop.
        0 -> username = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("username", "username", reader)
        1 -> password = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("password", "password", reader)
      }
    }
    reader.endObject()
    // Both keys must have appeared, so {"username":"a"} fails here with a missing-property error
    // for password.
    return TempletedLoginInfoModel(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TempletedLoginInfoModel?) {
    // Null input is refused, so callers that need nulls must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
