/*
 * Reads and writes MessageParam as a JSON object with "messageIds", a string list, and "readAll",
 * a boolean. Both properties have constructor defaults, so fromJson tracks which keys appeared,
 * using one mask bit per property. When both appeared, it calls the constructor directly.
 * Otherwise a cached synthetic defaults constructor fills in the missing ones. Unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageParamJsonAdapter(moshi: Moshi) : JsonAdapter<MessageParam>() {

    /**
     * Index 0 maps to messageIds and index 1 to readAll; these indexes also pick the mask bit each
     * property clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageIds", "readAll")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "messageIds")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, setOf(), "readAll")

    @Volatile
    private var constructorRef: Constructor<MessageParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MessageParam)"

    override fun fromJson(reader: JsonReader): MessageParam {
        var messageIds: List<String>? = null
        var readAll: Boolean? = null
        // A set bit means "use the constructor default"; bit 0 is messageIds, bit 1 is readAll.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messageIds = nullableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // overrides the default rather than triggering it.
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    readAll = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared. Example: {"readAll":true} yields
        // 0xFFFFFFFD, bit 0 still set, so the else branch lets messageIds take its default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return MessageParam(
                    messageIds = messageIds,
                    readAll = readAll
            )
        } else {
            // This looks up the Kotlin defaults constructor (List, Boolean, int mask, marker)
            // once, then reuses the cached reference; the trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<MessageParam> = this.constructorRef ?: MessageParam::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    messageIds,
                    readAll, mask0, null
            )
        }
    }

    /**
     * A null value throws; callers must wrap the adapter with nullSafe() to emit null. Both keys
     * are written, with null values passed straight to their adapters.
     */
    override fun toJson(writer: JsonWriter, value_: MessageParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("messageIds")
        nullableListOfStringAdapter.toJson(writer, value_.messageIds)

        writer.name("readAll")
        nullableBooleanAdapter.toJson(writer, value_.readAll)
        writer.endObject()
    }
}
