/*
 * Converts VersionModel to and from a JSON object with five keys. fromJson reads names in any
 * order through one Options table and fills local slots. After the object closes it builds the
 * model with the plain constructor, or, when isForceUpdate was absent, with Kotlin's synthetic
 * defaults constructor, which it finds by reflection and caches. toJson writes all five keys in a
 * fixed order. The int, string and boolean adapters are taken from Moshi once, at construction,
 * and reused for every field of their type.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersionModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VersionModel>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson must be kept in
   * the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("versionCode",
      "versionName", "downloadUrl", "oldestAvailableVersion", "isForceUpdate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "versionCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "versionName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isForceUpdate")

  /**
   * Caches the reflected defaults constructor. If two threads race, both look up and store the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<VersionModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VersionModel)"

  override fun fromJson(reader: JsonReader): VersionModel {
    var versionCode: Int? = null
    var versionName: String? = null
    var downloadUrl: String? = null
    var oldestAvailableVersion: Int? = null
    // Starts as false so that a non-null primitive can be passed to the defaults constructor,
    // which ignores it while bit 0x10 of mask3 is still set.
    var isForceUpdate: Boolean? = false
    // A set bit marks a parameter whose default should apply. The value starts at -1, with all
    // bits set, and only bit 0x10, the fifth parameter, is ever cleared.
    var mask3 = 0xffff_ffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while a missing key fails only after
          // endObject, through missingProperty. If a key repeats, the later value overwrites the
          // earlier one.
          versionCode = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("versionCode", "versionCode", reader)
        }
        1 -> {
          versionName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("versionName", "versionName", reader)
        }
        2 -> {
          downloadUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
        }
        3 -> {
          oldestAvailableVersion = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("oldestAvailableVersion", "oldestAvailableVersion", reader)
        }
        4 -> {
          isForceUpdate = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isForceUpdate", "isForceUpdate", reader)
          // $mask is inverted.
          mask3 = mask3 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If isForceUpdate was read, 0xffffffff with bit 0x10 cleared gives 0xffffffef and this branch
    // runs. If it was absent, mask3 stays 0xffffffff and the else branch runs.
    if (mask3 == 0xffff_ffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return VersionModel(
          versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode",
              reader),
          versionName = versionName ?: throw Util.missingProperty("versionName", "versionName",
              reader),
          downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl",
              reader),
          oldestAvailableVersion = oldestAvailableVersion ?:
              throw Util.missingProperty("oldestAvailableVersion", "oldestAvailableVersion", reader),
          isForceUpdate = isForceUpdate!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VersionModel> = this.constructorRef ?:
          VersionModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the reflected signature: the five properties, then the mask, then
      // null for the marker parameter. Because bit 0x10 is set, VersionModel's own default for
      // isForceUpdate replaces the false passed here.
      return localConstructor.newInstance(
          versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
          versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
          downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl", reader),
          oldestAvailableVersion ?: throw Util.missingProperty("oldestAvailableVersion",
              "oldestAvailableVersion", reader),
          isForceUpdate,
          mask3,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VersionModel?) {
    // Null models are rejected here; wrapping the adapter with nullSafe() lets a null be written
    // as JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versionCode")
    intAdapter.toJson(writer, value_.versionCode)
    writer.name("versionName")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("downloadUrl")
    stringAdapter.toJson(writer, value_.downloadUrl)
    writer.name("oldestAvailableVersion")
    intAdapter.toJson(writer, value_.oldestAvailableVersion)
    writer.name("isForceUpdate")
    booleanAdapter.toJson(writer, value_.isForceUpdate)
    writer.endObject()
  }
}
