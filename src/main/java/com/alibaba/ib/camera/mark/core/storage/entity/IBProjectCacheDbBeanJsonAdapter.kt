/*
 * Reads and writes IBProjectCacheDbBean as a JSON object with Moshi. fromJson matches keys against
 * a five-name table and decodes id with an Int adapter. It reads key, memberId and projectId with
 * a nullable String adapter and value with a non-null one. Unknown keys are skipped, and what was
 * read is then copied onto a new bean. toJson writes all five keys in table order.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Adapter
 */
@Suppress(
    "CONFLICTING_INHERITANCE",
    "CONFLICTING_JVM_DECLARATIONS",
    "INAPPLICABLE_JVM_NAME",
    "LocalVariableName"
)
class IBProjectCacheDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBProjectCacheDbBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "memberId",
      "projectId", "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  /**
   * A separate non-null adapter is used for value because the bean's value property is a non-null
   * String.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "value")

  public override fun toString(): String = "GeneratedJsonAdapter(${"IBProjectCacheDbBean"})"

  override fun fromJson(reader: JsonReader): IBProjectCacheDbBean {
    var id: Int? = null
    var key: String? = null
    var keySet: Boolean = false
    var memberId: String? = null
    var memberIdSet: Boolean = false
    var projectId: String? = null
    var projectIdSet: Boolean = false
    // Like id, value needs no Set flag: a JSON null is rejected, so a null local can only mean the
    // key was missing.
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          key = nullableStringAdapter.fromJson(reader)
          keySet = true
        }
        2 -> {
          memberId = nullableStringAdapter.fromJson(reader)
          memberIdSet = true
        }
        3 -> {
          projectId = nullableStringAdapter.fromJson(reader)
          projectIdSet = true
        }
        // The error names the property value__ and the JSON key value, so {"value": null} fails
        // with both names in its message.
        4 -> value =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = IBProjectCacheDbBean()
    result.id = id ?: result.id
    result.key = if (keySet) key else result.key
    result.memberId = if (memberIdSet) memberId else result.memberId
    result.projectId = if (projectIdSet) projectId else result.projectId
    // With no value key, the bean keeps its constructor default, the empty string, instead of
    // being given null.
    result.value = value ?: result.value
    return result
  }

  override fun toJson(writer: JsonWriter, value_: IBProjectCacheDbBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("memberId")
    nullableStringAdapter.toJson(writer, value_.memberId)
    writer.name("projectId")
    nullableStringAdapter.toJson(writer, value_.projectId)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
