/*
 * Reads and writes IBResourceDBBean as a JSON object through Moshi. fromJson maps each key to an
 * index in a name table and reads its value with a String, boxed Long or primitive int adapter. It
 * applies the collected values to a new bean only after the object closes, so absent keys keep the
 * bean's defaults. toJson writes all five keys in the same order.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class IBResourceDBBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBResourceDBBean>() {
  /**
   * Indexes 0 to 4 here are the branch numbers in fromJson, so the order must stay in step with
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessURL", "expireTime", "id",
      "imageId", "nebulaURL")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessURL")

  /**
   * The boxed Long type lets expireTime be read as JSON null, and its Set flag then records that
   * null was actually sent.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "expireTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("IBResourceDBBean").append(')') }

  override fun fromJson(reader: JsonReader): IBResourceDBBean {
    reader.beginObject()
    var accessURL: String? = null
    var accessURLSet: Boolean = false
    var expireTime: Long? = null
    var expireTimeSet: Boolean = false
    var id: Int? = null
    var imageId: String? = null
    var imageIdSet: Boolean = false
    var nebulaURL: String? = null
    var nebulaURLSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessURL = nullableStringAdapter.fromJson(reader)
          accessURLSet = true
        }
        1 -> {
          expireTime = nullableLongAdapter.fromJson(reader)
          expireTimeSet = true
        }
        // id rejects a JSON null; if the key is missing, id stays at the bean default of 0 when
        // the bean is built below.
        2 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        3 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          imageIdSet = true
        }
        4 -> {
          nebulaURL = nullableStringAdapter.fromJson(reader)
          nebulaURLSet = true
        }
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so both the name and its
          // value are skipped to move on.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IBResourceDBBean().apply {
      this.accessURL = if (accessURLSet) accessURL else this.accessURL
      this.expireTime = if (expireTimeSet) expireTime else this.expireTime
      this.id = id ?: this.id
      this.imageId = if (imageIdSet) imageId else this.imageId
      this.nebulaURL = if (nebulaURLSet) nebulaURL else this.nebulaURL
    }
  }

  override fun toJson(writer: JsonWriter, value_: IBResourceDBBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessURL")
    nullableStringAdapter.toJson(writer, value_.accessURL)
    writer.name("expireTime")
    nullableLongAdapter.toJson(writer, value_.expireTime)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value_.imageId)
    writer.name("nebulaURL")
    nullableStringAdapter.toJson(writer, value_.nebulaURL)
    writer.endObject()
  }
}
