/*
 * Converts FileConfigModel to and from a JSON object, using one shared string adapter for all four
 * keys. fromJson reads keys in any order and skips unknown ones. A repeated key keeps the last
 * value read. It rejects a JSON null as soon as it is read, but reports an absent key only after
 * the whole object has been consumed. toJson writes the four keys in a fixed order and refuses a
 * null model.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FileConfigModel>() {
  /**
   * The order of this list fixes the indices 0 to 3 that selectName returns. Reordering it without
   * changing the when branches in fromJson would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileAppId", "currentDate",
      "supervisorFolderPath", "propertfolderPath")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "fileAppId")

  override fun fromJson(reader: JsonReader): FileConfigModel {
    // Each local stays null until its key is read, so a null after endObject means the key never
    // appeared.
    var fileAppId: String? = null
    var currentDate: String? = null
    var supervisorFolderPath: String? = null
    var propertfolderPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key whose value is JSON null throws here, before the rest of the object is
        // read.
        0 -> fileAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileAppId",
            "fileAppId", reader)
        1 -> currentDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentDate",
            "currentDate", reader)
        2 -> supervisorFolderPath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("supervisorFolderPath", "supervisorFolderPath", reader)
        3 -> propertfolderPath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("propertfolderPath", "propertfolderPath", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be skipped so the reader lands on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in parameter order, so if several are missing the error names the
    // first of them, starting with fileAppId.
    return FileConfigModel(
        fileAppId = fileAppId ?: throw Util.missingProperty("fileAppId", "fileAppId", reader),
        currentDate = currentDate ?: throw Util.missingProperty("currentDate", "currentDate",
            reader),
        supervisorFolderPath = supervisorFolderPath ?:
            throw Util.missingProperty("supervisorFolderPath", "supervisorFolderPath", reader),
        propertfolderPath = propertfolderPath ?: throw Util.missingProperty("propertfolderPath",
            "propertfolderPath", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FileConfigModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileAppId")
    stringAdapter.toJson(writer, value_.fileAppId)
    writer.name("currentDate")
    stringAdapter.toJson(writer, value_.currentDate)
    writer.name("supervisorFolderPath")
    stringAdapter.toJson(writer, value_.supervisorFolderPath)
    writer.name("propertfolderPath")
    stringAdapter.toJson(writer, value_.propertfolderPath)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FileConfigModel)"
}
