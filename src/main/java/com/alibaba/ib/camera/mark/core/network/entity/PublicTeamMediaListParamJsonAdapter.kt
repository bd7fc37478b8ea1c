/*
 * Converts PublicTeamMediaListParam to and from a JSON object with seven keys, passing each value
 * to a Moshi adapter that is created once in the constructor. fromJson accepts keys in any order
 * and matches them by index against options. It records which nullable keys appeared, then creates
 * a default instance and overwrites only the fields that were read, so missing keys keep the
 * class's own defaults. pageSize and picZoomRule are non-null: an explicit JSON null for either
 * throws, while leaving the key out keeps the default. toJson writes every property under its key,
 * in the same order as options.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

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
public class PublicTeamMediaListParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<PublicTeamMediaListParam>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so fileType is
   * 0 and userIds is 6. Adding or reordering a name means the when branches must change to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileType", "gmtShoot", "groupIds",
      "pageNum", "pageSize", "picZoomRule", "userIds")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fileType")

  private val nullableSearchTimeParamAdapter: JsonAdapter<SearchTimeParam?> =
      moshi.adapter(SearchTimeParam::class.java, emptySet(), "gmtShoot")

  /**
   * Types.newParameterizedType gives Moshi the full List<String> type rather than a raw List. This
   * one adapter serves both groupIds and userIds.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupIds")

  /**
   * pageNum uses the boxed Int type so a JSON null is accepted and stored. pageSize below uses the
   * primitive type, and fromJson rejects null for it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "pageNum")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "pageSize")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "picZoomRule")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PublicTeamMediaListParam").append(')') }

  /**
   * Every local starts as null, whatever defaults PublicTeamMediaListParam itself declares. The
   * locals only carry values read from JSON into the final apply block.
   */
  public override fun fromJson(reader: JsonReader): PublicTeamMediaListParam {
    var fileType: String? = null
    var gmtShoot: SearchTimeParam? = null
    var groupIds: List<String>? = null
    var pageNum: Int? = null
    var pageSize: Int? = null
    var picZoomRule: String? = null
    var userIds: List<String>? = null
    // Present-with-null and absent both leave a nullable local as null, so these flags tell them
    // apart. For example, {"fileType":null} sets fileType_set to 1 and the result's fileType
    // becomes null, while {} keeps the class default.
    var fileType_set = 0
    var gmtShoot_set = 0
    var groupIds_set = 0
    var pageNum_set = 0
    var userIds_set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the current key in options, or -1 if the key is not listed
      // there.
      when (reader.selectName(options)) {
        0 -> {
            fileType = nullableStringAdapter.fromJson(reader)
             fileType_set = 1
        }
        1 -> {
            gmtShoot = nullableSearchTimeParamAdapter.fromJson(reader)
             gmtShoot_set = 1
        }
        2 -> {
            groupIds = nullableListOfStringAdapter.fromJson(reader)
             groupIds_set = 1
        }
        3 -> {
            pageNum = nullableIntAdapter.fromJson(reader)
             pageNum_set = 1
        }
        4 -> {
            // No presence flag is kept here because null is never a valid pageSize. An explicit
            // null throws with the reader's current path, and an absent key leaves the local null.
            pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "pageSize",
                reader)

        }
        5 -> {
            picZoomRule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picZoomRule",
                "picZoomRule", reader)

        }
        6 -> {
            userIds = nullableListOfStringAdapter.fromJson(reader)
             userIds_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value leaves the reader at the next key. For
          // example, in {"extra":{"a":1},"pageNum":2} the nested object is discarded and pageNum
          // is still read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after the whole JSON object has been consumed. The no-arg
    // constructor runs first so its property initializers can serve as fallbacks.
    return PublicTeamMediaListParam().apply {
      this.fileType = if (fileType_set == 0) this.fileType else fileType
      this.gmtShoot = if (gmtShoot_set == 0) this.gmtShoot else gmtShoot
      this.groupIds = if (groupIds_set == 0) this.groupIds else groupIds
      this.pageNum = if (pageNum_set == 0) this.pageNum else pageNum
      // For the two non-null fields, a null local can only mean the key was missing, so the elvis
      // keeps the instance's own default.
      this.pageSize = pageSize ?: this.pageSize
      this.picZoomRule = picZoomRule ?: this.picZoomRule
      this.userIds = if (userIds_set == 0) this.userIds else userIds
    }
  }

  /**
   * The JSON keys are written in the same order as options. A null value is not written as JSON
   * null; the exception below is thrown instead.
   */
  public override fun toJson(writer: JsonWriter, value_: PublicTeamMediaListParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileType")
    nullableStringAdapter.toJson(writer, value_.fileType)
    writer.name("gmtShoot")
    nullableSearchTimeParamAdapter.toJson(writer, value_.gmtShoot)
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, value_.groupIds)
    writer.name("pageNum")
    nullableIntAdapter.toJson(writer, value_.pageNum)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("picZoomRule")
    stringAdapter.toJson(writer, value_.picZoomRule)
    writer.name("userIds")
    nullableListOfStringAdapter.toJson(writer, value_.userIds)
    writer.endObject()
  }
}
