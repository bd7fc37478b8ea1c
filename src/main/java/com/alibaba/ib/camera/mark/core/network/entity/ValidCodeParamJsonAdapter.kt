/*
 * Moshi adapter that turns a JSON object with keys mobile, areaCode and loginCode into a
 * ValidCodeParam and back. fromJson matches keys through the options table, records in a bit mask
 * which of areaCode and loginCode actually arrived, and uses that mask to choose between the plain
 * constructor and a reflective, defaults-aware one. toJson always writes all three keys, in the
 * same order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidCodeParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidCodeParam>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile", "areaCode", "loginCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mobile")

  /**
   * Caches the reflective constructor lookup across calls; Volatile lets other threads see it, and
   * a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ValidCodeParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ValidCodeParam)"

  override fun fromJson(reader: JsonReader): ValidCodeParam {
    var mobile: String? = null
    var areaCode: String? = null
    var loginCode: String? = null
    reader.beginObject()
    // Starts with every bit set; bit value 2 is cleared when areaCode is read and 4 when loginCode
    // is read, so a set bit means that parameter was not supplied.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {

          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here instead of counting as absent; mobile has no mask bit
        // and is required on both paths below.
        0 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
            "mobile", reader)
        1 -> {
          areaCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaCode",
              "areaCode", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          loginCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginCode",
              "loginCode", reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 2 and 4 cleared is -7, so both were read; if only areaCode came, mask0 is -3
    // and the else branch runs.
    if (mask0 == -7) {
      return ValidCodeParam(
          mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
          areaCode = areaCode as String,
          loginCode = loginCode as String)
    } else {
      // Some fields were absent: use the synthetic constructor so their defaults apply
      val localConstructor: Constructor<ValidCodeParam> = this.constructorRef ?:
          ValidCodeParam::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed as the int argument and null fills the marker slot, so unread
      // parameters take the constructor's own values.
      return localConstructor.newInstance(
          mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
          areaCode,
          loginCode,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ValidCodeParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("areaCode")
    stringAdapter.toJson(writer, value_.areaCode)
    writer.name("loginCode")
    stringAdapter.toJson(writer, value_.loginCode)
    writer.endObject()
  }
}
