/*
 * Converts UserModel to and from a JSON object with Moshi, sending all seven keys through one
 * nullable String adapter. fromJson records in a bit mask which of the defaulted keys appeared. It
 * then builds the object either with the plain constructor or, through reflection, with the Kotlin
 * default-arguments constructor, so that absent keys keep their declared defaults.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "userId",
      "username",
      "unitId",
      "unitName",
      "mobile",
      "avatar",
      "uId"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "userId")

  /**
   * Caches the reflective constructor across calls; concurrent first calls may each look it up,
   * which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<UserModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserModel)"

  override fun fromJson(reader: JsonReader): UserModel {
    reader.beginObject()
    var userId: String? = null
    var username: String? = null
    var unitId: String? = null
    var unitName: String? = null
    var mobile: String? = null
    var avatar: String? = null
    var uId: String? = null
    // Starts with every bit set; each defaulted parameter found in the input clears its own bit:
    // unitId is bit 2, unitName 3, mobile 4 and avatar 5.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Nullable fields accept a JSON null or an absent key without error and leave the value
        // null.
        0 -> userId = nullableStringAdapter.fromJson(reader)
        1 -> username = nullableStringAdapter.fromJson(reader)
        2 -> {
          unitId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          unitName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> uId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // All four defaulted keys were present, so bits 2 to 5 are clear and no defaults are needed.
    if (mask0 == 0xffffffc3.toInt()) {
      return UserModel(userId, username, unitId, unitName, mobile, avatar, uId)
    }
    val localConstructor: Constructor<UserModel> = this.constructorRef ?:
        UserModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Set bits tell the constructor to use defaults; for example, input with only unitId and
    // mobile leaves the mask at 0xffffffeb, so unitName and avatar become empty strings.
    return localConstructor.newInstance(userId, username, unitId, unitName, mobile, avatar, uId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: UserModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("unitId")
    nullableStringAdapter.toJson(writer, value_.unitId)
    writer.name("unitName")
    nullableStringAdapter.toJson(writer, value_.unitName)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("uId")
    nullableStringAdapter.toJson(writer, value_.uId)
    writer.endObject()
  }
}
