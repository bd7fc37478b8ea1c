/*
 * Converts a DownloadBean to and from a JSON object through Moshi. fromJson matches each key
 * against the options table and passes its value to the shared String or Int adapter. It throws on
 * a JSON null for any known key and skips unknown keys. It then builds a DownloadBean with its
 * no-arg constructor and overwrites only the properties whose keys appeared. toJson writes all
 * seven keys in a fixed order, using the same two adapters.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "DEPRECATION")
class DownloadBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadBean>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson match on it; for example "md5" yields 3. Adding or reordering a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileId", "fileSize", "id",
      "md5", "status", "url", "virtualPath")

  /**
   * One String adapter serves fileId, md5, url and virtualPath in both directions.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileId")

  /**
   * Int::class.java is the primitive int type, and this adapter is shared by fileSize, id and
   * status.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fileSize")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("DownloadBean").append(')') }

  override fun fromJson(reader: JsonReader): DownloadBean {
    reader.beginObject()
    // A null local means the key has not been seen, since a key present with a JSON null throws
    // before assignment.
    var fileId: String? = null
    var fileSize: Int? = null
    var id: Int? = null
    var md5: String? = null
    var status: Int? = null
    var url: String? = null
    var virtualPath: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Util.unexpectedNull builds an exception naming the property, its JSON name and the
        // reader's position.
        0 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId", reader)
        1 -> fileSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
            "fileSize", reader)
        2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> md5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("md5", "md5",
            reader)
        4 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        5 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        6 -> virtualPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "virtualPath", "virtualPath", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closes the object once hasNext reports no more names, leaving the reader after this value.
    reader.endObject()
    val result = DownloadBean()
    // The elvis fallback keeps whatever DownloadBean's constructor set for absent keys; for
    // example {"id":5} changes only id.
    result.fileId = fileId ?: result.fileId
    result.fileSize = fileSize ?: result.fileSize
    result.id = id ?: result.id
    result.md5 = md5 ?: result.md5
    result.status = status ?: result.status
    result.url = url ?: result.url
    result.virtualPath = virtualPath ?: result.virtualPath
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DownloadBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written on each call, with no key skipped.
    writer.beginObject()
    writer.name("fileId")
    stringAdapter.toJson(writer, value_.fileId)
    writer.name("fileSize")
    intAdapter.toJson(writer, value_.fileSize)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("md5")
    stringAdapter.toJson(writer, value_.md5)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("virtualPath")
    stringAdapter.toJson(writer, value_.virtualPath)
    writer.endObject()
  }
}
