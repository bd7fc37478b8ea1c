/*
 * Converts DingLoginParam to and from a JSON object with the keys appId, code, businessType and
 * loginCode, using Moshi. fromJson matches each key by its position in options and reads the value
 * with a string adapter or a list-of-string adapter. A bit mask records which defaulted parameters
 * arrived, and it decides between the plain constructor and a defaults constructor that is found
 * by reflection and cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DingLoginParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DingLoginParam>() {
  /**
   * The index of each name is the number selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "code", "businessType",
      "loginCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "appId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "businessType")

  /**
   * Looked up on the first read that lacks a defaulted value and reused afterwards; if two threads
   * race, the worst outcome is a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DingLoginParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DingLoginParam)"

  override fun fromJson(reader: JsonReader): DingLoginParam {
    reader.beginObject()
    var appId: String? = null
    var code: String? = null
    var businessType: List<String>? = null
    var loginCode: String? = null
    // All bits start set. Reading businessType clears bit 2 and reading loginCode clears bit 3, so
    // a bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
        }
        1 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        2 -> {
          // An explicit JSON null is kept and still clears the bit, so it overrides any default.
          businessType = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          loginCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginCode", "loginCode",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // When both defaulted keys are present, mask0 is 0xfffffff3, which is -1 with bits 2 and 3
    // cleared. The loginCode cast holds because bit 3 is cleared only after a non-null read. If
    // only businessType came, mask0 is 0xfffffffb and the reflective path fills in loginCode.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DingLoginParam(
          appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          businessType = businessType,
          loginCode = loginCode as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DingLoginParam> = this.constructorRef ?:
          DingLoginParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          appId ?: throw Util.missingProperty("appId", "appId", reader),
          code ?: throw Util.missingProperty("code", "code", reader),
          businessType,
          loginCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DingLoginParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("businessType")
    nullableListOfStringAdapter.toJson(writer, value_.businessType)
    writer.name("loginCode")
    stringAdapter.toJson(writer, value_.loginCode)
    writer.endObject()
  }
}
