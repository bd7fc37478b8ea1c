/*
 * Reads and writes DingTalkMessageParams as a JSON object using Moshi. fromJson collects each
 * known key into a local variable, then builds the object with its no-argument constructor. It
 * copies over only the values that arrived, so absent keys keep the class defaults. toJson writes
 * all five keys in alphabetical order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DingTalkMessageParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DingTalkMessageParams>() {
  /**
   * The names are in alphabetical order, and each index must match its branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("btnOrientation", "singleTitle",
      "singleURL", "text", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "btnOrientation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "singleURL")

  override fun toString(): String = "GeneratedJsonAdapter(DingTalkMessageParams)"

  override fun fromJson(reader: JsonReader): DingTalkMessageParams {
    reader.beginObject()
    var btnOrientation: String? = null
    var singleTitle: String? = null
    var singleURL: String? = null
    // A separate flag is needed because singleURL may be null; it tells an explicit JSON null
    // apart from an absent key.
    var singleURLSet: Boolean = false
    var text: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values. A null for any non-nullable string key
      // throws through Util.unexpectedNull instead of falling back to the default.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          btnOrientation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("btnOrientation",
              "btnOrientation", reader)
        }
        1 -> {
          singleTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("singleTitle", "singleTitle",
              reader)
        }
        2 -> {
          singleURL = nullableStringAdapter.fromJson(reader)
          singleURLSet = true
        }
        3 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
      }
    }
    reader.endObject()
    val result = DingTalkMessageParams()
    // The elvis fallback applies only to absent keys, because a null for these keys has already
    // thrown.
    result.btnOrientation = btnOrientation ?: result.btnOrientation
    result.singleTitle = singleTitle ?: result.singleTitle
    // For example, {"singleURL":null} yields null here, while {} keeps the default empty string.
    result.singleURL = if (singleURLSet) singleURL else result.singleURL
    result.text = text ?: result.text
    result.title = title ?: result.title
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DingTalkMessageParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("btnOrientation")
    stringAdapter.toJson(writer, value_.btnOrientation)
    writer.name("singleTitle")
    stringAdapter.toJson(writer, value_.singleTitle)
    writer.name("singleURL")
    nullableStringAdapter.toJson(writer, value_.singleURL)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
