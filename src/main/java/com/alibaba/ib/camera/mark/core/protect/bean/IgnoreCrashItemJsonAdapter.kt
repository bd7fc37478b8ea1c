/*
 * Converts IgnoreCrashItem to and from JSON under the keys type, message and stackFrameList.
 * fromJson records in a bit mask which keys appeared. It then calls the plain constructor when all
 * three are present, or a reflective defaults constructor that fills in the missing ones.
 */
package com.alibaba.ib.camera.mark.core.protect.bean

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


import java.lang.reflect.Constructor

class IgnoreCrashItemJsonAdapter(moshi: Moshi) : JsonAdapter<IgnoreCrashItem>() {
    /**
     * The order here fixes the indexes used in fromJson: 0 is type, 1 is message and 2 is
     * stackFrameList, while any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "message", "stackFrameList")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val stackFrameListAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    String::class.java), emptySet(), "stackFrameList")

    @Volatile
    private var constructorRef: Constructor<IgnoreCrashItem>? = null

    override fun fromJson(reader: JsonReader): IgnoreCrashItem {
        var type: String? = null
        var message: String? = null
        var stackFrameList: List<String>? = null
        // Every bit starts set, and each key found clears its own bit: bit 0 for type, bit 1 for
        // message and bit 2 for stackFrameList. Bits still set tell the defaults constructor which
        // parameters to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept rather than replaced by the declared default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Unlike the two string fields, a null list is rejected with an exception
                    // instead of being defaulted.
                    stackFrameList = stackFrameListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stackFrameList", "stackFrameList", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: when only type is present, mask0 ends as 0xfffffffe. The else branch then runs,
        // and message and stackFrameList take their declared defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters present, invoke the constructor.
            IgnoreCrashItem(
                    type = type,
                    message = message,
                    stackFrameList = stackFrameList as MutableList<String>
            )
        } else {
            // The constructor is looked up once by reflection and cached, and @Volatile publishes
            // the cached reference to other threads.
            val localConstructor: Constructor<IgnoreCrashItem> = this.constructorRef ?:
                    IgnoreCrashItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    type,
                    message,
                    stackFrameList,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IgnoreCrashItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("stackFrameList")
        stackFrameListAdapter.toJson(writer, value.stackFrameList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IgnoreCrashItem)"
    }
}
