/*
 * Converts ProjectModel to and from JSON with Moshi, delegating each value to a per-type adapter
 * built once in the constructor. fromJson accepts members in any order. projectName and projectId
 * must be present and non-null. The two fields with Kotlin defaults are tracked in a bit mask, so
 * absent ones are filled by the data class's synthetic defaults constructor, which is found by
 * reflection and cached. toJson writes the properties back in declaration order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class ProjectModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectModel>() {
  /**
   * Order matters: selectName returns a member's index in this table, and the when branches in
   * fromJson use that index as the case number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("projectName", "projectId",
      "projectOption", "supportAutoPosition", "checked")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "projectName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "projectId")

  private val nullableProjectOptionModelAdapter: JsonAdapter<ProjectOptionModel?> =
      moshi.adapter(ProjectOptionModel::class.java, emptySet(), "projectOption")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "supportAutoPosition")

  /**
   * The synthetic constructor is looked up lazily and reused; it is volatile so other threads see
   * it once set, and a race can at most repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProjectModel)"

  override fun fromJson(reader: JsonReader): ProjectModel {
    var projectName: String? = null
    var projectId: Long? = null
    var projectOption: ProjectOptionModel? = null
    // The placeholder false never reaches the object on its own: if the key is absent, the mask
    // bit stays set and the constructor applies the declared default instead.
    var supportAutoPosition: Boolean? = false
    var checked: Boolean? = false
    // All bits start set; a cleared bit n means constructor parameter n was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          projectName = stringAdapter.fromJson(reader)
          if (projectName == null) {
            // An explicit JSON null for a non-null field is rejected here, separately from the
            // field being absent.
            throw Util.unexpectedNull("projectName", "projectName", reader)
          }
        }
        1 -> {
          projectId = longAdapter.fromJson(reader)
          if (projectId == null) {
            throw Util.unexpectedNull("projectId", "projectId", reader)
          }
        }
        2 -> {
          projectOption = nullableProjectOptionModelAdapter.fromJson(reader)
        }
        3 -> {
          supportAutoPosition = booleanAdapter.fromJson(reader)
          if (supportAutoPosition == null) {
            throw Util.unexpectedNull("supportAutoPosition", "supportAutoPosition", reader)
          }
          // Clears bit 3, which matches supportAutoPosition's position as the fourth constructor
          // parameter.
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          checked = booleanAdapter.fromJson(reader)
          if (checked == null) {
            throw Util.unexpectedNull("checked", "checked", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, so the direct path runs only when both defaulted
    // fields were read; for example, with checked missing the mask is 0xfffffff7 and the
    // reflective path runs.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectModel(
          projectName = projectName ?: throw Util.missingProperty("projectName", "projectName",
              reader),
          projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
          projectOption = projectOption,
          supportAutoPosition = supportAutoPosition as Boolean,
          checked = checked as Boolean)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectModel> =
          this.constructorRef ?: ProjectModel::class.java.getDeclaredConstructor(String::class.java,
              Long::class.javaPrimitiveType, ProjectOptionModel::class.java,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills the DefaultConstructorMarker slot; a missing projectName or projectId
      // still throws before the call.
      return localConstructor.newInstance(
          projectName ?: throw Util.missingProperty("projectName", "projectName", reader),
          projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
          projectOption,
          supportAutoPosition,
          checked,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectName")
    stringAdapter.toJson(writer, value_.projectName)
    writer.name("projectId")
    longAdapter.toJson(writer, value_.projectId)
    writer.name("projectOption")
    nullableProjectOptionModelAdapter.toJson(writer, value_.projectOption)
    writer.name("supportAutoPosition")
    booleanAdapter.toJson(writer, value_.supportAutoPosition)
    writer.name("checked")
    booleanAdapter.toJson(writer, value_.checked)
    writer.endObject()
  }
}
