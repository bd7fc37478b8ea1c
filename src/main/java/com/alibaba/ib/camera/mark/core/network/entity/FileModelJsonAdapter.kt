/*
 * Converts FileModel to and from a JSON object. fromJson records in a bit mask whether the
 * defaulted fileType key was read. If it was, fromJson calls the primary constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor by reflection, so "picture" is filled
 * in. That reflected constructor is looked up once and cached in a volatile field shared by all
 * calls. accessUrl may be null, while fileName, fileSize and any fileType that is present must not
 * be.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FileModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FileModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessUrl", "fileName",
      "fileSize", "fileType")

  /**
   * Because this adapter is nullable, a JSON null for accessUrl is accepted and stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessUrl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "fileName")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "fileSize")

  /**
   * Filled on the first reflective lookup. Volatile lets other threads see the stored reference,
   * and a race between threads at most repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FileModel>? = null

  override fun fromJson(reader: JsonReader): FileModel {
    // Each set bit marks a defaulted parameter that was not read; bit 3 is fileType
    var mask0 = -1
    var fileSize: Long? = null
    var accessUrl: String? = null
    var fileName: String? = null
    var fileType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessUrl = nullableStringAdapter.fromJson(reader)
        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        2 -> fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
            "fileSize", reader)
        3 -> {
          fileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType",
              "fileType", reader)
          // Clearing bit 3 (value 8) records that fileType came from the JSON, so the default must
          // not be applied.
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 3 cleared is -9, with every bit set except 8. This is the only value the mask
    // can have once fileType has been read.
    if (mask0 == -9) {
      // Every defaulted parameter was read, so the constructor is called directly
      return FileModel(
          accessUrl,
          fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
          fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader),
          fileType as String
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The parameters are the four fields plus an Int mask and the marker type, matching the
      // constructor Kotlin emits for default arguments.
      localConstructor = FileModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // Six slots hold the four fields, the mask and the marker. When fileType is absent it stays
    // null here, and the set bit 3 makes the constructor substitute "picture".
    val constructorArgs = arrayOfNulls<Any>(6)
    constructorArgs[0] = accessUrl
    // Required fields are checked before the reflective call, so an absent fileName or fileSize
    // throws without constructing anything.
    constructorArgs[1] = fileName ?: throw Util.missingProperty("fileName", "fileName", reader)
    constructorArgs[2] = fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader)
    constructorArgs[3] = fileType
    constructorArgs[4] = mask0
    constructorArgs[5] = null // DefaultConstructorMarker
    return localConstructor!!.newInstance(*constructorArgs)
  }

  override fun toJson(writer: JsonWriter, value_: FileModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessUrl")
    nullableStringAdapter.toJson(writer, value_.accessUrl)
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("fileSize")
    longAdapter.toJson(writer, value_.fileSize)
    writer.name("fileType")
    // fileType is always written, even when it holds the default value.
    stringAdapter.toJson(writer, value_.fileType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FileModel)"
}
