/*
 * Maps WatermarkFTLModel to and from a JSON object of seventeen keys. fromJson reads values into
 * locals, and a per-field _set flag records whether each key appeared. It then creates a model
 * with the no-argument constructor and overwrites only the properties whose keys were seen, so
 * absent keys keep the model's initial values. selected is the only field that rejects an explicit
 * null. toJson emits every property in a fixed order through adapters shared by fields of the same
 * type.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WatermarkFTLModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WatermarkFTLModel>() {
  /**
   * Positions in this list are the indices matched in fromJson's when, from 0 for appBizName up to
   * 16 for version.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appBizName", "appBizType",
      "deviceType", "groupId", "groupName", "id", "industryIds", "mockData", "previewUrl",
      "sdkVersion", "selected", "tplDesc", "tplName", "tplUrl", "userId", "userName", "version")

  /**
   * One nullable adapter serves all fourteen String properties, in both directions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appBizName")

  /**
   * List elements use the boxed Integer type, since a primitive cannot be a type argument; the
   * list itself may be null.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "industryIds")

  /**
   * This adapter is non-null, so a JSON null for selected is treated as an error in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "selected")

  /**
   * Boxed Long, so version can be null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "version")

  override fun toString(): String = "GeneratedJsonAdapter(WatermarkFTLModel)"

  override fun fromJson(reader: JsonReader): WatermarkFTLModel {
    var appBizName: String? = null
    var appBizType: String? = null
    var deviceType: String? = null
    var groupId: String? = null
    var groupName: String? = null
    var id: String? = null
    var industryIds: List<Int>? = null
    var mockData: String? = null
    var previewUrl: String? = null
    var sdkVersion: String? = null
    // A nullable local lets an absent selected key be told apart from a false that was read. At
    // the end, null falls back to the model's initial false.
    var selected: Boolean? = null
    var tplDesc: String? = null
    var tplName: String? = null
    var tplUrl: String? = null
    var userId: String? = null
    var userName: String? = null
    var version: Long? = null

    // A flag of 1 means the key appeared, even if its value was null, and 0 means it was absent.
    // selected needs no flag because its null local already means absent.
    var appBizName_set: Int = 0
    var appBizType_set: Int = 0
    var deviceType_set: Int = 0
    var groupId_set: Int = 0
    var groupName_set: Int = 0
    var id_set: Int = 0
    var industryIds_set: Int = 0
    var mockData_set: Int = 0
    var previewUrl_set: Int = 0
    var sdkVersion_set: Int = 0
    var tplDesc_set: Int = 0
    var tplName_set: Int = 0
    var tplUrl_set: Int = 0
    var userId_set: Int = 0
    var userName_set: Int = 0
    var version_set: Int = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is stored like any value. If a key repeats, the last occurrence wins.
          appBizName = nullableStringAdapter.fromJson(reader)
          appBizName_set = 1
        }
        1 -> {
          appBizType = nullableStringAdapter.fromJson(reader)
          appBizType_set = 1
        }
        2 -> {
          deviceType = nullableStringAdapter.fromJson(reader)
          deviceType_set = 1
        }
        3 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          groupId_set = 1
        }
        4 -> {
          groupName = nullableStringAdapter.fromJson(reader)
          groupName_set = 1
        }
        5 -> {
          id = nullableStringAdapter.fromJson(reader)
          id_set = 1
        }
        6 -> {
          industryIds = nullableListOfIntAdapter.fromJson(reader)
          industryIds_set = 1
        }
        7 -> {
          mockData = nullableStringAdapter.fromJson(reader)
          mockData_set = 1
        }
        8 -> {
          previewUrl = nullableStringAdapter.fromJson(reader)
          previewUrl_set = 1
        }
        9 -> {
          sdkVersion = nullableStringAdapter.fromJson(reader)
          sdkVersion_set = 1
        }
        10 -> {
          // Unlike every other branch, a JSON null here throws instead of being stored.
          selected = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("selected", "selected", reader)
        }
        11 -> {
          tplDesc = nullableStringAdapter.fromJson(reader)
          tplDesc_set = 1
        }
        12 -> {
          tplName = nullableStringAdapter.fromJson(reader)
          tplName_set = 1
        }
        13 -> {
          tplUrl = nullableStringAdapter.fromJson(reader)
          tplUrl_set = 1
        }
        14 -> {
          userId = nullableStringAdapter.fromJson(reader)
          userId_set = 1
        }
        15 -> {
          userName = nullableStringAdapter.fromJson(reader)
          userName_set = 1
        }
        16 -> {
          version = nullableLongAdapter.fromJson(reader)
          version_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":null,"selected":true} sets id_set to 1, id to null and selected to true, and
    // leaves every other flag at 0. Those other properties keep their initial null, and the result
    // has id null and selected true.
    return WatermarkFTLModel().apply {
      this.appBizName = if (appBizName_set == 0) this.appBizName else appBizName
      this.appBizType = if (appBizType_set == 0) this.appBizType else appBizType
      this.deviceType = if (deviceType_set == 0) this.deviceType else deviceType
      this.groupId = if (groupId_set == 0) this.groupId else groupId
      this.groupName = if (groupName_set == 0) this.groupName else groupName
      this.id = if (id_set == 0) this.id else id
      this.industryIds = if (industryIds_set == 0) this.industryIds else industryIds
      this.mockData = if (mockData_set == 0) this.mockData else mockData
      this.previewUrl = if (previewUrl_set == 0) this.previewUrl else previewUrl
      this.sdkVersion = if (sdkVersion_set == 0) this.sdkVersion else sdkVersion
      // Uses the read value if there is one and otherwise keeps the constructor's false.
      this.selected = selected ?: this.selected
      this.tplDesc = if (tplDesc_set == 0) this.tplDesc else tplDesc
      this.tplName = if (tplName_set == 0) this.tplName else tplName
      this.tplUrl = if (tplUrl_set == 0) this.tplUrl else tplUrl
      this.userId = if (userId_set == 0) this.userId else userId
      this.userName = if (userName_set == 0) this.userName else userName
      this.version = if (version_set == 0) this.version else version
    }
  }

  override fun toJson(writer: JsonWriter, value_: WatermarkFTLModel?) {
    // Null models are rejected; wrap the adapter with nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appBizName")
    // Null properties go to the writer as null values. Whether the name and the null appear in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.appBizName)
    writer.name("appBizType")
    nullableStringAdapter.toJson(writer, value_.appBizType)
    writer.name("deviceType")
    nullableStringAdapter.toJson(writer, value_.deviceType)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("industryIds")
    nullableListOfIntAdapter.toJson(writer, value_.industryIds)
    writer.name("mockData")
    nullableStringAdapter.toJson(writer, value_.mockData)
    writer.name("previewUrl")
    nullableStringAdapter.toJson(writer, value_.previewUrl)
    writer.name("sdkVersion")
    nullableStringAdapter.toJson(writer, value_.sdkVersion)
    writer.name("selected")
    // selected is always written as a JSON boolean, never null.
    booleanAdapter.toJson(writer, value_.selected)
    writer.name("tplDesc")
    nullableStringAdapter.toJson(writer, value_.tplDesc)
    writer.name("tplName")
    nullableStringAdapter.toJson(writer, value_.tplName)
    writer.name("tplUrl")
    nullableStringAdapter.toJson(writer, value_.tplUrl)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("version")
    nullableLongAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
