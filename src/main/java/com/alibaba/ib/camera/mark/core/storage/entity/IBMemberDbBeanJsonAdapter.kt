/*
 * Converts IBMemberDbBean objects to and from JSON objects with Moshi. Reading walks the object's
 * keys once and matches each against a fixed name table. It dispatches by the matched index to a
 * shared String adapter or an Int adapter, then copies the collected values onto a newly
 * constructed bean. Writing emits every property under the same names in the same order. Both
 * directions rely only on the two adapters fetched in the constructor, so an instance keeps no
 * state between calls.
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
class IBMemberDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBMemberDbBean>() {
  /**
   * This is the key table for selectName: a key's position here is the index that fromJson's when
   * switches on, so avater is 0 and userId is 10. Inserting or reordering a name means renumbering
   * every branch, or values land in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avater", "clientType",
      "currentAppId", "currentProjectId", "currentTeamId", "id", "memberId", "memberName", "orgId",
      "router", "userId")

  /**
   * One String adapter serves all ten text properties; the last argument only names a property for
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "avater")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  public override fun toString(): String = "GeneratedJsonAdapter(${"IBMemberDbBean"})"

  override fun fromJson(reader: JsonReader): IBMemberDbBean {
    var avater: String? = null
    // Each Set flag records whether the key appeared at all, so an explicit JSON null can clear a
    // property while a missing key keeps the bean's own default.
    var avaterSet: Boolean = false
    var clientType: String? = null
    var clientTypeSet: Boolean = false
    var currentAppId: String? = null
    var currentAppIdSet: Boolean = false
    var currentProjectId: String? = null
    var currentProjectIdSet: Boolean = false
    var currentTeamId: String? = null
    var currentTeamIdSet: Boolean = false
    // id has no flag because a JSON null for id throws instead of being stored, so a null local
    // can only mean the key was absent.
    var id: Int? = null
    var memberId: String? = null
    var memberIdSet: Boolean = false
    var memberName: String? = null
    var memberNameSet: Boolean = false
    var orgId: String? = null
    var orgIdSet: Boolean = false
    var router: String? = null
    var routerSet: Boolean = false
    var userId: String? = null
    var userIdSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          avater = nullableStringAdapter.fromJson(reader)
          avaterSet = true
        }
        1 -> {
          clientType = nullableStringAdapter.fromJson(reader)
          clientTypeSet = true
        }
        2 -> {
          currentAppId = nullableStringAdapter.fromJson(reader)
          currentAppIdSet = true
        }
        3 -> {
          currentProjectId = nullableStringAdapter.fromJson(reader)
          currentProjectIdSet = true
        }
        4 -> {
          currentTeamId = nullableStringAdapter.fromJson(reader)
          currentTeamIdSet = true
        }
        // The Int adapter returns null for a JSON null, which this turns into Moshi's
        // unexpected-null error naming id rather than letting it become a default.
        5 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> {
          memberId = nullableStringAdapter.fromJson(reader)
          memberIdSet = true
        }
        7 -> {
          memberName = nullableStringAdapter.fromJson(reader)
          memberNameSet = true
        }
        8 -> {
          orgId = nullableStringAdapter.fromJson(reader)
          orgIdSet = true
        }
        9 -> {
          router = nullableStringAdapter.fromJson(reader)
          routerSet = true
        }
        10 -> {
          userId = nullableStringAdapter.fromJson(reader)
          userIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Values are applied only after the whole object is read, onto a bean from its no-argument
    // constructor. For example, {"memberName": null} sets memberName to null, while {} leaves
    // every property as that constructor set it.
    val result = IBMemberDbBean()
    result.avater = if (avaterSet) avater else result.avater
    result.clientType = if (clientTypeSet) clientType else result.clientType
    result.currentAppId = if (currentAppIdSet) currentAppId else result.currentAppId
    result.currentProjectId = if (currentProjectIdSet) currentProjectId else result.currentProjectId
    result.currentTeamId = if (currentTeamIdSet) currentTeamId else result.currentTeamId
    result.id = id ?: result.id
    result.memberId = if (memberIdSet) memberId else result.memberId
    result.memberName = if (memberNameSet) memberName else result.memberName
    result.orgId = if (orgIdSet) orgId else result.orgId
    result.router = if (routerSet) router else result.router
    result.userId = if (userIdSet) userId else result.userId
    return result
  }

  override fun toJson(writer: JsonWriter, value_: IBMemberDbBean?) {
    // Null input is refused rather than written as JSON null; callers that may pass null must use
    // the nullSafe wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avater")
    // Null properties are handed to the writer, so whether they appear as null or are dropped
    // follows its serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.avater)
    writer.name("clientType")
    nullableStringAdapter.toJson(writer, value_.clientType)
    writer.name("currentAppId")
    nullableStringAdapter.toJson(writer, value_.currentAppId)
    writer.name("currentProjectId")
    nullableStringAdapter.toJson(writer, value_.currentProjectId)
    writer.name("currentTeamId")
    nullableStringAdapter.toJson(writer, value_.currentTeamId)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("memberId")
    nullableStringAdapter.toJson(writer, value_.memberId)
    writer.name("memberName")
    nullableStringAdapter.toJson(writer, value_.memberName)
    writer.name("orgId")
    nullableStringAdapter.toJson(writer, value_.orgId)
    writer.name("router")
    nullableStringAdapter.toJson(writer, value_.router)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
