/*
 * Converts DingTalkParams to and from JSON using Moshi, and hands the nested actionCard object to
 * whatever adapter Moshi supplies for DingTalkMessageParams. fromJson gathers keys into local
 * variables, then overwrites the defaults of a new instance only where a key was read. toJson
 * always writes both keys.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DingTalkParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DingTalkParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("actionCard", "msgtype")

  /**
   * Nullable, so an actionCard of JSON null is accepted instead of throwing.
   */
  private val nullableDingTalkMessageParamsAdapter: JsonAdapter<DingTalkMessageParams?> = moshi.adapter(DingTalkMessageParams::class.java, kotlin.collections.emptySet(), "actionCard")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "msgtype")

  override fun toString(): String = "GeneratedJsonAdapter(DingTalkParams)"

  override fun fromJson(reader: JsonReader): DingTalkParams {
    reader.beginObject()
    var actionCard: DingTalkMessageParams? = null
    // Presence is tracked separately from the value because null is a legal actionCard. An
    // explicit null and an absent key both end as null, since the default is also null.
    var actionCardSet: Boolean = false
    var msgtype: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          actionCard = nullableDingTalkMessageParamsAdapter.fromJson(reader)
          actionCardSet = true
        }
        1 -> {
          // msgtype may not be null; when it is absent it keeps the empty default.
          msgtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msgtype", "msgtype", reader)
        }
      }
    }
    reader.endObject()
    val result = DingTalkParams()
    result.actionCard = if (actionCardSet) actionCard else result.actionCard
    result.msgtype = msgtype ?: result.msgtype
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DingTalkParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actionCard")
    nullableDingTalkMessageParamsAdapter.toJson(writer, value_.actionCard)
    writer.name("msgtype")
    stringAdapter.toJson(writer, value_.msgtype)
    writer.endObject()
  }
}
