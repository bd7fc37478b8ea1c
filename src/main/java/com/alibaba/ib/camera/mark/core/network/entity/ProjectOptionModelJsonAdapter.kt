/*
 * Moshi adapter for ProjectOptionModel, built on the same pattern as the ProjectModel adapter but
 * with one defaulted field. fromJson records in bit 0 of a mask whether supportAutoPosition was
 * read. It then builds the object either directly or through the cached synthetic defaults
 * constructor. Unknown members are skipped, and toJson rejects a null value and writes the single
 * field.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class ProjectOptionModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectOptionModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("supportAutoPosition")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "supportAutoPosition")

  /**
   * This is filled on the first use of the reflective path and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectOptionModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProjectOptionModel)"

  override fun fromJson(reader: JsonReader): ProjectOptionModel {
    var supportAutoPosition: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          supportAutoPosition = booleanAdapter.fromJson(reader)
          if (supportAutoPosition == null) {
            throw Util.unexpectedNull("supportAutoPosition", "supportAutoPosition", reader)
          }
          // Bit 0 corresponds to the only constructor parameter.
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 without bit 0; for example, input {} leaves the mask at -1, so the
    // synthetic constructor supplies false.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectOptionModel(
          supportAutoPosition = supportAutoPosition as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectOptionModel> =
          this.constructorRef ?:
          ProjectOptionModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // Passing the mask with bit 0 set makes the constructor ignore the placeholder false and use
      // the declared default.
      return localConstructor.newInstance(
          supportAutoPosition,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProjectOptionModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("supportAutoPosition")
    booleanAdapter.toJson(writer, value_.supportAutoPosition)
    writer.endObject()
  }
}
