/*
 * Converts IBProjectDbBean to and from a flat JSON object with six keys through Moshi. fromJson
 * matches each key against a fixed name table and passes the value to a per-type adapter, then
 * copies onto a freshly constructed bean only the fields that were present, so missing keys keep
 * the bean's own defaults. toJson always writes all six keys in the same order, including nulls
 * for the string fields.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IBProjectDbBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IBProjectDbBean>() {
  /**
   * Positions in this list are the indexes selectName returns, so the order must stay in step with
   * the when branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "memberId", "orgId",
      "projectId", "projectName", "supportAutoPosition")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "memberId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "supportAutoPosition")

  override fun toString(): String = "GeneratedJsonAdapter(IBProjectDbBean)"

  override fun fromJson(reader: JsonReader): IBProjectDbBean {
    reader.beginObject()
    var id: Int? = null
    var memberId: String? = null
    var orgId: String? = null
    var projectId: String? = null
    var projectName: String? = null
    var supportAutoPosition: Boolean? = null
    // These flags tell an absent key from an explicit JSON null, because the nullable string
    // fields cannot use null to mean "not seen".
    var memberIdSet = false
    var orgIdSet = false
    var projectIdSet = false
    var projectNameSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the name table return -1; both the name and its whole value are skipped
          // so that reading stays aligned.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id is rejected with a JsonDataException rather than silently keeping
          // the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          memberId = nullableStringAdapter.fromJson(reader)
          memberIdSet = true
        }
        2 -> {
          orgId = nullableStringAdapter.fromJson(reader)
          orgIdSet = true
        }
        3 -> {
          projectId = nullableStringAdapter.fromJson(reader)
          projectIdSet = true
        }
        4 -> {
          projectName = nullableStringAdapter.fromJson(reader)
          projectNameSet = true
        }
        5 -> {
          supportAutoPosition = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("supportAutoPosition", "supportAutoPosition", reader)
        }
      }
    }
    reader.endObject()
    val result = IBProjectDbBean()
    // For example, {"projectName":null} leaves id and supportAutoPosition at the bean's defaults
    // but sets projectName to null, since its flag is true.
    result.id = id ?: result.id
    result.memberId = if (memberIdSet) memberId else result.memberId
    result.orgId = if (orgIdSet) orgId else result.orgId
    result.projectId = if (projectIdSet) projectId else result.projectId
    result.projectName = if (projectNameSet) projectName else result.projectName
    result.supportAutoPosition = supportAutoPosition ?: result.supportAutoPosition
    return result
  }

  override fun toJson(writer: JsonWriter, value_: IBProjectDbBean?) {
    if (value_ == null) {
      // Callers must wrap this adapter with nullSafe() to serialize a null bean.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("memberId")
    nullableStringAdapter.toJson(writer, value_.memberId)
    writer.name("orgId")
    nullableStringAdapter.toJson(writer, value_.orgId)
    writer.name("projectId")
    nullableStringAdapter.toJson(writer, value_.projectId)
    writer.name("projectName")
    nullableStringAdapter.toJson(writer, value_.projectName)
    writer.name("supportAutoPosition")
    booleanAdapter.toJson(writer, value_.supportAutoPosition)
    writer.endObject()
  }
}
