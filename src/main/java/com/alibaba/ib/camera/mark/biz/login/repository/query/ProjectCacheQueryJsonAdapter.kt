/*
 * Reads and writes ProjectCacheQuery as a JSON object whose only known key is projectIds, and
 * passes the list to a Moshi List<Long> adapter. fromJson records in a bit mask whether projectIds
 * appeared. When it did, the primary constructor is called directly. Otherwise a reflective
 * constructor that takes the mask lets the data class apply its own default. That constructor is
 * looked up once and then cached.
 */
package com.alibaba.ib.camera.mark.biz.login.repository.query

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectCacheQueryJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectCacheQuery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("projectIds")

  private val listOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "projectIds")

  @Volatile
  private var constructorRef: Constructor<ProjectCacheQuery>? = null

  override fun fromJson(reader: JsonReader): ProjectCacheQuery? {
    // All bits start set, meaning every parameter takes its default; bit 0 stands for projectIds.
    var mask0 = -1

    var projectIds: List<Long>? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          // @Json(name = "projectIds")
          projectIds = listOfLongAdapter.fromJson(reader)
          // Clearing bit 0 marks projectIds as supplied, even if its JSON value was null: -1
          // becomes 0xfffffffe.
          mask0 = mask0 and (1 shl 0).inv()
        }
      }
    }
    reader.endObject()
    // True only when the projectIds key was read, so the parsed value, null included, goes
    // straight to the constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      return ProjectCacheQuery(projectIds = projectIds)
    } else {
      // The constructor with the extra mask and marker parameters is resolved on the first object
      // that lacks projectIds and then reused.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ProjectCacheQuery::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and the mask tells the constructor to use
      // the default for projectIds.
      return localConstructor.newInstance(
          projectIds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProjectCacheQuery?) {
    if (value_ == null) {
      // Null input is rejected here and not written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("projectIds")
    // The list, null or not, is always passed to the List<Long> adapter.
    listOfLongAdapter.toJson(writer, value_.projectIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProjectCacheQuery)"
}
