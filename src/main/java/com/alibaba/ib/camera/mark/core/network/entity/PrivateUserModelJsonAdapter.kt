/*
 * Moshi adapter for PrivateUserModel that reads the six keys in options into locals and skips
 * unknown keys. mask1 tracks which defaulted properties, orgId and orgName, were present. When
 * both were present, fromJson calls the constructor directly; otherwise it calls the defaults
 * constructor through reflection and caches it in constructorRef. toJson writes all six keys in a
 * fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PrivateUserModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivateUserModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("memberId", "userId", "memberName",
      "orgId", "orgName", "homePath")

  /**
   * javaObjectType gives the boxed java.lang.Long, so a JSON null can be read as null for the
   * nullable Long properties.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "username")

  @Volatile
  private var constructorRef: Constructor<PrivateUserModel>? = null

  override fun fromJson(reader: JsonReader): PrivateUserModel {
    reader.beginObject()
    var userId: Long? = null
    var uId: Long? = null
    var username: String? = null
    var orgId: String? = null
    var orgName: String? = null
    var homePath: String? = null
    // Starts with all bits set; bit 3 (8) and bit 4 (16) match the positions of orgId and orgName
    // among the constructor parameters. Each bit is cleared when its key is read, even if the
    // value is null.
    var mask1 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> run {
          userId = nullableLongAdapter.fromJson(reader)
        }
        1 -> run {
          uId = nullableLongAdapter.fromJson(reader)
        }
        2 -> run {
          username = nullableStringAdapter.fromJson(reader)
        }
        3 -> run {
          orgId = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 8.inv()
        }
        4 -> run {
          orgName = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 16.inv()
        }
        5 -> run {
          homePath = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE7 is -1 with bits 3 and 4 cleared, so this holds only when both orgId and orgName
    // were read. For example, with only orgId present mask1 is 0xFFFFFFF7, the reflective path
    // runs, and orgName defaults to an empty string.
    if (mask1 == 0xFFFFFFE7.toInt()) {
      return PrivateUserModel(
          userId = userId,
          uId = uId,
          username = username,
          orgId = orgId,
          orgName = orgName,
          homePath = homePath
      )
    } else {
      // Some defaulted fields were absent: let the synthetic defaults constructor fill them
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter list is the six properties followed by the int mask and the marker type,
        // which matches the defaults constructor Kotlin provides for default arguments.
        localConstructor = PrivateUserModel::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(userId, uId, username, orgId, orgName, homePath, mask1, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrivateUserModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("memberId")
    nullableLongAdapter.toJson(writer, value_.userId)
    writer.name("userId")
    nullableLongAdapter.toJson(writer, value_.uId)
    writer.name("memberName")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("orgId")
    nullableStringAdapter.toJson(writer, value_.orgId)
    writer.name("orgName")
    nullableStringAdapter.toJson(writer, value_.orgName)
    writer.name("homePath")
    nullableStringAdapter.toJson(writer, value_.homePath)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("PrivateUserModel")
    append(')')
  }
}
