/*
 * Converts BaseLoginParam to and from a JSON object whose only recognised key is "businessType",
 * and hands the list value to a Moshi adapter for List<String>. While reading, fromJson tracks in
 * a bitmask whether that key appeared. It then builds the object with the plain constructor or,
 * through reflection, with the synthetic one that applies the Kotlin default. That synthetic
 * constructor is looked up once and cached in a volatile field shared by all later calls.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseLoginParamJsonAdapter(moshi: Moshi) : JsonAdapter<BaseLoginParam>() {
  /**
   * selectName returns index 0 for "businessType" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessType")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
      Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "businessType")

  @Volatile
  private var constructorRef: Constructor<BaseLoginParam>? = null

  override fun fromJson(reader: JsonReader): BaseLoginParam {
    var businessType: List<String>? = null
    // Bit 0 starts set and is cleared once the key is read, so -1 and 0x01.inv() gives -2; a JSON
    // null still clears it and passes null instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key has both its name and its value consumed, so the reader stays on the
          // next entry.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          businessType = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
      }
    }
    reader.endObject()
    // Every field was read: the primary constructor can be used directly
    if (mask0 == -2) {
      return BaseLoginParam(businessType)
    }
    // Otherwise go through the synthetic constructor that fills in the defaults
    val localConstructor = constructorRef ?: BaseLoginParam::class.java.getDeclaredConstructor(
        MutableList::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // Here mask0 is still -1, so bit 0 tells the synthetic constructor to use the default for
    // businessType, and the trailing null fills the marker parameter.
    val instance = localConstructor.newInstance(
        businessType,
        mask0, null)
    return instance
  }

  override fun toJson(writer: JsonWriter, value_: BaseLoginParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessType")
    nullableListOfStringAdapter.toJson(writer, value_.businessType)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BaseLoginParam)"
  }
}
