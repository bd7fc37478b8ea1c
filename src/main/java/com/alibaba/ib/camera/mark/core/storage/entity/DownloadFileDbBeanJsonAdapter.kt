/*
 * Converts DownloadFileDbBean to and from JSON. Most keys accept JSON null here. Each nullable
 * property has a companion "Set" flag that records whether its key appeared, so an explicit null
 * is kept apart from an absent key. Only id rejects null. Unknown keys are skipped, and the result
 * starts from the no-arg constructor before the seen values are copied in. toJson emits all
 * thirteen names in a fixed order, reusing the three adapters held in fields.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "DEPRECATION")
class DownloadFileDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadFileDbBean>() {
  /**
   * Names are listed alphabetically, and each index is the branch number in fromJson; for example
   * "id" is 3 and "url" is 12.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "author", "fileId", "id",
      "key", "localPath", "name", "originUrl", "size", "status", "type", "updateTime", "url")

  /**
   * Shared by the ten nullable String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appId")

  /**
   * Backs only id, which is a non-null Int property, so a JSON null for it throws at the id
   * branch.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * javaObjectType selects the boxed Integer, which lets size and status carry null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "size")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DownloadFileDbBean").append(')') }

  override fun fromJson(reader: JsonReader): DownloadFileDbBean {
    reader.beginObject()
    var appId: String? = null
    // A plain null cannot tell "key absent" from "key given as null", so each nullable field pairs
    // its value with this flag.
    var appIdSet: Boolean = false
    var author: String? = null
    var authorSet: Boolean = false
    var fileId: String? = null
    var fileIdSet: Boolean = false
    // id needs no flag because a JSON null throws, so a null local can only mean the key was
    // missing.
    var id: Int? = null
    var key: String? = null
    var keySet: Boolean = false
    var localPath: String? = null
    var localPathSet: Boolean = false
    var name: String? = null
    var nameSet: Boolean = false
    var originUrl: String? = null
    var originUrlSet: Boolean = false
    var size: Int? = null
    var sizeSet: Boolean = false
    var status: Int? = null
    var statusSet: Boolean = false
    var type: String? = null
    var typeSet: Boolean = false
    var updateTime: String? = null
    var updateTimeSet: Boolean = false
    var url: String? = null
    var urlSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For example {"appId":null} leaves appId null and appIdSet true, so the copy step
          // assigns null explicitly.
          appId = nullableStringAdapter.fromJson(reader)
          appIdSet = true
        }
        1 -> {
          author = nullableStringAdapter.fromJson(reader)
          authorSet = true
        }
        2 -> {
          fileId = nullableStringAdapter.fromJson(reader)
          fileIdSet = true
        }
        // Rejects null because the id property is a non-null Int.
        3 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> {
          key = nullableStringAdapter.fromJson(reader)
          keySet = true
        }
        5 -> {
          localPath = nullableStringAdapter.fromJson(reader)
          localPathSet = true
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        7 -> {
          originUrl = nullableStringAdapter.fromJson(reader)
          originUrlSet = true
        }
        8 -> {
          size = nullableIntAdapter.fromJson(reader)
          sizeSet = true
        }
        9 -> {
          status = nullableIntAdapter.fromJson(reader)
          statusSet = true
        }
        10 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        11 -> {
          updateTime = nullableStringAdapter.fromJson(reader)
          updateTimeSet = true
        }
        12 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor gives id 0 and null for every other property. With these defaults, an absent
    // key and an explicit null give the same result; the flags only change the outcome if a
    // default becomes non-null.
    val result = DownloadFileDbBean()
    result.appId = if (appIdSet) appId else result.appId
    result.author = if (authorSet) author else result.author
    result.fileId = if (fileIdSet) fileId else result.fileId
    // An elvis is enough for id, because its local is null only when the key was absent.
    result.id = id ?: result.id
    result.key = if (keySet) key else result.key
    result.localPath = if (localPathSet) localPath else result.localPath
    result.name = if (nameSet) name else result.name
    result.originUrl = if (originUrlSet) originUrl else result.originUrl
    result.size = if (sizeSet) size else result.size
    result.status = if (statusSet) status else result.status
    result.type = if (typeSet) type else result.type
    result.updateTime = if (updateTimeSet) updateTime else result.updateTime
    result.url = if (urlSet) url else result.url
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DownloadFileDbBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The writer receives each of the thirteen names on every call, along with the property's
    // value or null.
    writer.beginObject()
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value_.author)
    writer.name("fileId")
    nullableStringAdapter.toJson(writer, value_.fileId)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("localPath")
    nullableStringAdapter.toJson(writer, value_.localPath)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("originUrl")
    nullableStringAdapter.toJson(writer, value_.originUrl)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("updateTime")
    nullableStringAdapter.toJson(writer, value_.updateTime)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
