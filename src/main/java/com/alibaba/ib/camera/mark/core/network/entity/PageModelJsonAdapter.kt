/*
 * Converts PageModel<T> objects to and from JSON objects with the keys list, pageNum, pageSize,
 * total and totalPage, handing list elements to a Moshi list adapter built from the single type
 * argument. fromJson accepts keys in any order and skips unknown ones. It then copies only the
 * values that actually appeared onto a freshly constructed PageModel, so absent keys keep that
 * object's defaults. toJson always writes all five keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class PageModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
  JsonAdapter<PageModel<T>>() {
  init {
    // Moshi passes one Type per generic parameter, and PageModel declares only T, so any other
    // count means the adapter was requested with the wrong type.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * selectName returns a name's index in this list, so this order must match the when branches in
   * fromJson (0 is list, 4 is totalPage).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "pageNum", "pageSize",
      "total", "totalPage")

  private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "list")

  /**
   * pageNum, total and totalPage all share this adapter; a JSON null for any of them makes
   * fromJson throw through unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "pageNum")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pageSize")

  override fun toString(): String = "GeneratedJsonAdapter(PageModel)"

  override fun fromJson(reader: JsonReader): PageModel<T> {
    var list: List<T>? = null
    var pageNum: Int? = null
    var pageSize: Int? = null
    var total: Int? = null
    var totalPage: Int? = null
    // These flags tell an explicit JSON null apart from an absent key for the two nullable fields,
    // since a null local alone cannot make that distinction.
    var list_set = false
    var pageSize_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // list
        0 -> {
          list = nullableListOfTNullableAnyAdapter.fromJson(reader)
          list_set = true
        }
        // pageNum
        1 -> pageNum = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pageNum", "pageNum", reader)
        // pageSize
        2 -> {
          pageSize = nullableIntAdapter.fromJson(reader)
          pageSize_set = true
        }
        // total
        3 -> total = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("total", "total", reader)
        // totalPage
        4 -> totalPage = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalPage", "totalPage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PageModel<T>()
    // For example, {"pageSize": null} sets pageSize to null, while input without a pageSize key
    // leaves the constructor's value.
    result.list = if (list_set) list else result.list
    // The non-null fields need no flag, because a present key can never leave them null, so null
    // here means the key was absent.
    result.pageNum = pageNum ?: result.pageNum
    result.pageSize = if (pageSize_set) pageSize else result.pageSize
    result.total = total ?: result.total
    result.totalPage = totalPage ?: result.totalPage
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PageModel<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfTNullableAnyAdapter.toJson(writer, value_.list)
    writer.name("pageNum")
    intAdapter.toJson(writer, value_.pageNum)
    writer.name("pageSize")
    nullableIntAdapter.toJson(writer, value_.pageSize)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("totalPage")
    intAdapter.toJson(writer, value_.totalPage)
    writer.endObject()
  }
}
