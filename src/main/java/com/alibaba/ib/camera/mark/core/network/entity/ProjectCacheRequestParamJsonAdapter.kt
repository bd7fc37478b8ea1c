/*
 * Moshi adapter for ProjectCacheRequestParam in which all three properties are non-null strings. A
 * JSON null for any key throws, and so does a missing projectId or appScene. Only moduleItemValue
 * has a default, so mask0 records whether it was read. That choice selects either the direct
 * constructor or the reflective defaults constructor cached in constructorRef.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProjectCacheRequestParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectCacheRequestParam>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("moduleItemValue", "projectId", "appScene")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleItemValue")

  @Volatile
  private var constructorRef: Constructor<ProjectCacheRequestParam>? = null

  override fun fromJson(reader: JsonReader): ProjectCacheRequestParam {
    reader.beginObject()
    // With all bits set, every defaulted parameter uses its default; bit 0 stands for
    // moduleItemValue, the first constructor parameter.
    var mask0 = 0xFFFFFFFF.toInt()
    var moduleItemValue: String? = null
    var projectId: String? = null
    var appScene: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> run {
          // Bit 0 is cleared before the read, so a null here throws instead of falling back to the
          // default.
          mask0 = mask0 and 1.inv()
          moduleItemValue = stringAdapter.fromJson(reader) ?: throw Util
              .unexpectedNull("moduleItemValue", "moduleItemValue", reader)
        }
        1 -> run {
          projectId = stringAdapter.fromJson(reader) ?: throw Util
              .unexpectedNull("projectId", "projectId", reader)
        }
        2 -> run {
          appScene = stringAdapter.fromJson(reader) ?: throw Util
              .unexpectedNull("appScene", "appScene", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE is -1 with only bit 0 cleared, meaning moduleItemValue was read; the cast then
    // holds because a null value would already have thrown while reading.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      ProjectCacheRequestParam(moduleItemValue = moduleItemValue as String,
          projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
          appScene = appScene ?: throw Util.missingProperty("appScene", "appScene", reader))
    } else {
      // moduleItemValue was absent: let the synthetic defaults constructor fill it
      val localConstructor: Constructor<ProjectCacheRequestParam> = this.constructorRef ?:
          ProjectCacheRequestParam::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The volatile field is read once per call, so two threads may both look up the
            // constructor, and either result gets stored.
            this.constructorRef = it
          }
      // When mask0 is still -1, as for {"projectId":"p1","appScene":"s"}, moduleItemValue is
      // passed as null and the constructor substitutes projectCacheData. The trailing null fills
      // the marker parameter.
      localConstructor.newInstance(
        moduleItemValue,
        projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        appScene ?: throw Util.missingProperty("appScene", "appScene", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProjectCacheRequestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleItemValue")
    stringAdapter.toJson(writer, value_.moduleItemValue)
    writer.name("projectId")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("appScene")
    stringAdapter.toJson(writer, value_.appScene)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("ProjectCacheRequestParam")
    append(')')
  }
}
