/*
 * Maps an IbFilterMemberNameModel to and from a JSON object with the string fields "id" and
 * "memberName". fromJson reads the object's names in any order, skips unknown names, and records
 * in a bitmask which of the two fields were present. When both were present it calls the primary
 * constructor directly. Otherwise it finds the class's defaults-aware constructor by reflection
 * once, caches it, and passes the mask so that missing fields take their declared defaults.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IbFilterMemberNameModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<IbFilterMemberNameModel>() {
  /**
   * The order here gives the indices that selectName returns in fromJson: 0 for "id" and 1 for
   * "memberName".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "memberName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Cached reflective constructor; concurrent callers may each look it up, but they all store an
   * equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<IbFilterMemberNameModel>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("IbFilterMemberNameModel").append(')') }

  override fun fromJson(reader: JsonReader): IbFilterMemberNameModel {
    var id: String? = null
    var memberName: String? = null
    // All bits start set, and reading a field clears its bit: bit 0 for id, bit 1 for memberName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are consumed together with their values, so extra JSON keys do not fail
          // the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null raises an error instead of falling back to the default; only an
          // absent key uses the default.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          memberName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("memberName", "memberName", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both fields were read.
    if (mask0 == 0xfffffffc.toInt()) {
      return IbFilterMemberNameModel(
        id = id as String,
        memberName = memberName as String
      )
    } else {
      // Example: with only "id" present the mask is 0xfffffffe, and the set bit 1 tells this
      // constructor to use memberName's default.
      val localConstructor: Constructor<IbFilterMemberNameModel> = this.constructorRef ?:
          IbFilterMemberNameModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        id,
        memberName,
        mask0,
        null
      )
    }
  }

  /**
   * A null value throws, and both fields are always written, id first.
   */
  override fun toJson(writer: JsonWriter, value_: IbFilterMemberNameModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("memberName")
    stringAdapter.toJson(writer, value_.memberName)
    writer.endObject()
  }
}
