/*
 * Reads and writes IBOrganizationDbBean as a JSON object with Moshi. fromJson matches each key
 * against four names and decodes id with an Int adapter and the three text fields with one shared
 * String adapter. It skips any other key, and only then copies the results onto a new bean. toJson
 * writes the same four keys in the same order, id first.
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
class IBOrganizationDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBOrganizationDbBean>() {
  /**
   * Index order here drives fromJson's when: id is 0, logo 1, orgId 2 and orgName 3, so changing
   * this list means changing the branches with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "logo", "orgId", "orgName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "logo")

  public override fun toString(): String = "GeneratedJsonAdapter(${"IBOrganizationDbBean"})"

  override fun fromJson(reader: JsonReader): IBOrganizationDbBean {
    var id: Int? = null
    var logo: String? = null
    var logoSet: Boolean = false
    var orgId: String? = null
    var orgIdSet: Boolean = false
    var orgName: String? = null
    var orgNameSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws unexpectedNull, while a missing id leaves the local null so
        // the bean keeps its default of 0.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          logo = nullableStringAdapter.fromJson(reader)
          logoSet = true
        }
        2 -> {
          orgId = nullableStringAdapter.fromJson(reader)
          orgIdSet = true
        }
        3 -> {
          orgName = nullableStringAdapter.fromJson(reader)
          orgNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = IBOrganizationDbBean()
    result.id = id ?: result.id
    // For example, {"logo": null, "orgId": "7"} gives a null logo and orgId "7", while orgName,
    // never seen, keeps the bean's default.
    result.logo = if (logoSet) logo else result.logo
    result.orgId = if (orgIdSet) orgId else result.orgId
    result.orgName = if (orgNameSet) orgName else result.orgName
    return result
  }

  override fun toJson(writer: JsonWriter, value_: IBOrganizationDbBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("orgId")
    nullableStringAdapter.toJson(writer, value_.orgId)
    writer.name("orgName")
    nullableStringAdapter.toJson(writer, value_.orgName)
    writer.endObject()
  }
}
