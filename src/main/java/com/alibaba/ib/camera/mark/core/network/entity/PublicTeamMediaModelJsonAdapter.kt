/*
 * Converts PublicTeamMediaModel to and from a JSON object with nineteen keys. All seventeen String
 * fields share one nullable String adapter, and gmtShoot and videoDuration share one nullable Long
 * adapter. fromJson matches each key by index against options and sets a presence flag for each
 * field it reads. It then creates a default PublicTeamMediaModel and overwrites only the flagged
 * fields, so missing keys keep defaults such as gmtCreate "" and gmtShoot 0. Every field is
 * nullable, so an explicit JSON null is accepted and stored, and toJson writes all nineteen keys
 * in the order of options.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Code written by Moshi and Kotlin.
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "REDUNDANT_PROJECTION",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantSetter",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
public class PublicTeamMediaModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PublicTeamMediaModel>() {
  /**
   * The position of each name is the index that selectName returns, for example 7 for gmtShoot and
   * 18 for videoDuration. The when branches in fromJson rely on exactly this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bizType", "content", "fileName",
      "fileSize", "fileType", "fileUrl", "gmtCreate", "gmtShoot", "groupId", "groupName", "id",
      "orientation", "signedFileUrl", "signedThumbUrl", "sourceType", "thumbUrl", "userId",
      "userName", "videoDuration")

  /**
   * This single adapter reads and writes all seventeen String properties, from bizType through
   * userName. The "bizType" label is just the name passed in when the adapter is created.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bizType")

  /**
   * The boxed Long type lets a JSON null through as null. Both gmtShoot and videoDuration use this
   * adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "gmtShoot")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PublicTeamMediaModel").append(')') }

  /**
   * Locals start as null even where the class default is something else. Without the matching _set
   * flag, a local that is still null could not show whether the key was missing or was present
   * with a null value.
   */
  public override fun fromJson(reader: JsonReader): PublicTeamMediaModel {
    var bizType: String? = null
    var content: String? = null
    var fileName: String? = null
    var fileSize: String? = null
    var fileType: String? = null
    var fileUrl: String? = null
    var gmtCreate: String? = null
    var gmtShoot: Long? = null
    var groupId: String? = null
    var groupName: String? = null
    var id: String? = null
    var orientation: String? = null
    var signedFileUrl: String? = null
    var signedThumbUrl: String? = null
    var sourceType: String? = null
    var thumbUrl: String? = null
    var userId: String? = null
    var userName: String? = null
    var videoDuration: Long? = null
    // Example with gmtCreate: {"gmtCreate":null} sets gmtCreate_set to 1, so the result holds
    // null. With {}, the flag stays 0 and the class default "" is kept.
    var bizType_set = 0
    var content_set = 0
    var fileName_set = 0
    var fileSize_set = 0
    var fileType_set = 0
    var fileUrl_set = 0
    var gmtCreate_set = 0
    var gmtShoot_set = 0
    var groupId_set = 0
    var groupName_set = 0
    var id_set = 0
    var orientation_set = 0
    var signedFileUrl_set = 0
    var signedThumbUrl_set = 0
    var sourceType_set = 0
    var thumbUrl_set = 0
    var userId_set = 0
    var userName_set = 0
    var videoDuration_set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      // Each index maps to one property and its matching flag. The value -1 stands for a key that
      // is not in options.
      when (reader.selectName(options)) {
        0 -> {
            bizType = nullableStringAdapter.fromJson(reader)
             bizType_set = 1
        }
        1 -> {
            content = nullableStringAdapter.fromJson(reader)
             content_set = 1
        }
        2 -> {
            fileName = nullableStringAdapter.fromJson(reader)
             fileName_set = 1
        }
        3 -> {
            fileSize = nullableStringAdapter.fromJson(reader)
             fileSize_set = 1
        }
        4 -> {
            fileType = nullableStringAdapter.fromJson(reader)
             fileType_set = 1
        }
        5 -> {
            fileUrl = nullableStringAdapter.fromJson(reader)
             fileUrl_set = 1
        }
        6 -> {
            gmtCreate = nullableStringAdapter.fromJson(reader)
             gmtCreate_set = 1
        }
        7 -> {
            gmtShoot = nullableLongAdapter.fromJson(reader)
             gmtShoot_set = 1
        }
        8 -> {
            groupId = nullableStringAdapter.fromJson(reader)
             groupId_set = 1
        }
        9 -> {
            groupName = nullableStringAdapter.fromJson(reader)
             groupName_set = 1
        }
        10 -> {
            id = nullableStringAdapter.fromJson(reader)
             id_set = 1
        }
        11 -> {
            orientation = nullableStringAdapter.fromJson(reader)
             orientation_set = 1
        }
        12 -> {
            signedFileUrl = nullableStringAdapter.fromJson(reader)
             signedFileUrl_set = 1
        }
        13 -> {
            signedThumbUrl = nullableStringAdapter.fromJson(reader)
             signedThumbUrl_set = 1
        }
        14 -> {
            sourceType = nullableStringAdapter.fromJson(reader)
             sourceType_set = 1
        }
        15 -> {
            thumbUrl = nullableStringAdapter.fromJson(reader)
             thumbUrl_set = 1
        }
        16 -> {
            userId = nullableStringAdapter.fromJson(reader)
             userId_set = 1
        }
        17 -> {
            userName = nullableStringAdapter.fromJson(reader)
             userName_set = 1
        }
        18 -> {
            videoDuration = nullableLongAdapter.fromJson(reader)
             videoDuration_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value are skipped, including nested objects or arrays. This
          // keeps unknown server fields from breaking parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The instance is created after endObject, so its initializers supply the fallback for every
    // field whose flag is still 0.
    return PublicTeamMediaModel().apply {
      this.bizType = if (bizType_set == 0) this.bizType else bizType
      this.content = if (content_set == 0) this.content else content
      this.fileName = if (fileName_set == 0) this.fileName else fileName
      this.fileSize = if (fileSize_set == 0) this.fileSize else fileSize
      this.fileType = if (fileType_set == 0) this.fileType else fileType
      this.fileUrl = if (fileUrl_set == 0) this.fileUrl else fileUrl
      this.gmtCreate = if (gmtCreate_set == 0) this.gmtCreate else gmtCreate
      // If gmtShoot is missing, it keeps 0. If it is an explicit null, it becomes null. In both
      // cases createTime reports 0.
      this.gmtShoot = if (gmtShoot_set == 0) this.gmtShoot else gmtShoot
      this.groupId = if (groupId_set == 0) this.groupId else groupId
      this.groupName = if (groupName_set == 0) this.groupName else groupName
      this.id = if (id_set == 0) this.id else id
      this.orientation = if (orientation_set == 0) this.orientation else orientation
      this.signedFileUrl = if (signedFileUrl_set == 0) this.signedFileUrl else signedFileUrl
      this.signedThumbUrl = if (signedThumbUrl_set == 0) this.signedThumbUrl else signedThumbUrl
      this.sourceType = if (sourceType_set == 0) this.sourceType else sourceType
      this.thumbUrl = if (thumbUrl_set == 0) this.thumbUrl else thumbUrl
      this.userId = if (userId_set == 0) this.userId else userId
      this.userName = if (userName_set == 0) this.userName else userName
      this.videoDuration = if (videoDuration_set == 0) this.videoDuration else videoDuration
    }
  }

  /**
   * The keys are written in the same order as options. The computed createTime is not among them,
   * so it never appears in the output.
   */
  public override fun toJson(writer: JsonWriter, value_: PublicTeamMediaModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bizType")
    nullableStringAdapter.toJson(writer, value_.bizType)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("fileName")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("fileSize")
    nullableStringAdapter.toJson(writer, value_.fileSize)
    writer.name("fileType")
    nullableStringAdapter.toJson(writer, value_.fileType)
    writer.name("fileUrl")
    nullableStringAdapter.toJson(writer, value_.fileUrl)
    writer.name("gmtCreate")
    nullableStringAdapter.toJson(writer, value_.gmtCreate)
    writer.name("gmtShoot")
    nullableLongAdapter.toJson(writer, value_.gmtShoot)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("orientation")
    nullableStringAdapter.toJson(writer, value_.orientation)
    writer.name("signedFileUrl")
    nullableStringAdapter.toJson(writer, value_.signedFileUrl)
    writer.name("signedThumbUrl")
    nullableStringAdapter.toJson(writer, value_.signedThumbUrl)
    writer.name("sourceType")
    nullableStringAdapter.toJson(writer, value_.sourceType)
    writer.name("thumbUrl")
    nullableStringAdapter.toJson(writer, value_.thumbUrl)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("videoDuration")
    nullableLongAdapter.toJson(writer, value_.videoDuration)
    writer.endObject()
  }
}
