/*
 * Converts QueryGroupStateModel to and from JSON with Moshi, handing each field to a String,
 * Boolean or List-of-QueryGroupStateItem adapter obtained from the Moshi instance. Reading records
 * which of the three keys appeared in a bitmask. When all three appeared, the primary constructor
 * is called directly; otherwise a reflected defaults constructor is called so that missing fields
 * get their Kotlin defaults. That constructor is cached in a volatile field shared by all later
 * reads, and writing always emits the three keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class QueryGroupStateModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QueryGroupStateModel>() {
  /**
   * The key order here sets the indices that selectName returns: 0 is groupId, 1 is
   * isDownloadSuccess and 2 is resources.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId",
      "isDownloadSuccess",
      "resources")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isDownloadSuccess")

  private val listOfQueryGroupStateItemAdapter: JsonAdapter<List<QueryGroupStateItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QueryGroupStateItem::class.java),
      emptySet(), "resources")

  /**
   * Looked up only on the first read that lacks a key; if two threads race, each merely repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<QueryGroupStateModel>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("QueryGroupStateModel").append(')') }

  override fun fromJson(reader: JsonReader): QueryGroupStateModel {
    var result: QueryGroupStateModel
    reader.beginObject()
    var groupId: String? = null
    var isDownloadSuccess: Boolean? = false
    var resources: List<QueryGroupStateItem>? = null
    // All bits start set and each key found clears its own bit (1, 2 or 4), so any bit still set
    // marks a field that should take its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws instead of falling back to the default.
          groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId",
          reader)
          mask = mask and 1.inv()
        }
        1 -> {
          isDownloadSuccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isDownloadSuccess", "isDownloadSuccess", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          resources = listOfQueryGroupStateItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "resources", "resources", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields were present, so the primary constructor can be used directly
    if (mask == 0xfffffff8.toInt()) {
        result = QueryGroupStateModel(groupId as String, isDownloadSuccess!!,
            resources as List<QueryGroupStateItem>)
      return result
    }

    @Suppress("DEPRECATED_IDENTITY_EQUALS")
    val localConstructor: Constructor<QueryGroupStateModel> = this.constructorRef ?:
        QueryGroupStateModel::class.java.getDeclaredConstructor(String::
        class.java, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, if only groupId is read, the mask is 0xfffffffe, so bits 2 and 4 stay set and
    // the constructor defaults isDownloadSuccess to false and resources to an empty list.
    return localConstructor.newInstance(groupId, isDownloadSuccess, resources, mask, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value_: QueryGroupStateModel?
  ) {
     requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("isDownloadSuccess")
    booleanAdapter.toJson(writer, value_.isDownloadSuccess)
    writer.name("resources")
    listOfQueryGroupStateItemAdapter.toJson(writer, value_.resources)
    writer.endObject()
  }
}
