/*
 * Converts IBFileDBBean to and from a JSON object with five keys. fromJson reads keys by their
 * index in options and notes which nullable keys appeared. It then builds a bean with the no-arg
 * constructor and overwrites only those properties, so absent keys keep the bean's own defaults.
 * toJson always writes all five keys, nulls included.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for [IBFileDBBean].
 */
public class IBFileDBBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBFileDBBean>() {
  /**
   * Index order must match the when branches in fromJson, where 0 is accessURL and 4 is
   * uploadFileId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "accessURL", 
      "expireTime", 
      "id", 
      "nebulaURL",
      "uploadFileId")

  /**
   * Shared by the three String properties; the last argument is only the field name Moshi uses in
   * its messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessURL")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expireTime")

  /**
   * Non-null Int adapter, so a JSON null for id makes fromJson throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("IBFileDBBean").append(')') }

  public override fun fromJson(reader: JsonReader): IBFileDBBean {
    var accessURL: String? = null
    var expireTime: Long? = null
    var id: Int? = null
    var nebulaURL: String? = null
    var uploadFileId: String? = null
    // The Set flags tell an explicit null from a missing key: {"accessURL":null} clears the
    // default, while omitting accessURL leaves it.
    var accessURLSet: Boolean = false
    var expireTimeSet: Boolean = false
    var nebulaURLSet: Boolean = false
    var uploadFileIdSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          accessURL = this.nullableStringAdapter.fromJson(reader)
          accessURLSet = true
        }
        1 -> {
          expireTime = this.nullableLongAdapter.fromJson(reader)
          expireTimeSet = true
        }
        // id needs no flag because a read value is never null; if the key is absent, id stays null
        // and the bean's default id is kept.
        2 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        3 -> {
          nebulaURL = this.nullableStringAdapter.fromJson(reader)
          nebulaURLSet = true
        }
        4 -> {
          uploadFileId = this.nullableStringAdapter.fromJson(reader)
          uploadFileIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = IBFileDBBean()
    result.apply {
      this.accessURL = if (accessURLSet) accessURL else this.accessURL
      this.expireTime = if (expireTimeSet) expireTime else this.expireTime
      this.id = id ?: this.id
      this.nebulaURL = if (nebulaURLSet) nebulaURL else this.nebulaURL
      this.uploadFileId = if (uploadFileIdSet) uploadFileId else this.uploadFileId
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: IBFileDBBean?) {
    // Null input is rejected here, so callers that need a JSON null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessURL")
    this.nullableStringAdapter.toJson(writer, value_.accessURL)
    writer.name("expireTime")
    this.nullableLongAdapter.toJson(writer, value_.expireTime)
    writer.name("id")
    this.intAdapter.toJson(writer, value_.id)
    writer.name("nebulaURL")
    this.nullableStringAdapter.toJson(writer, value_.nebulaURL)
    writer.name("uploadFileId")
    this.nullableStringAdapter.toJson(writer, value_.uploadFileId)
    writer.endObject()
  }
}
