/*
 * Reads and writes MessageListParam as a JSON object with the keys "unread" and "pageNum".
 * fromJson goes through the object's fields once, keeps the last value seen for each known key and
 * skips unknown keys. It records in a bit mask whether "unread" was present. When it was, the
 * public constructor runs; when it was not, a cached synthetic constructor is called, so that
 * unread takes the class's own default. pageNum must appear and must not be null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageListParamJsonAdapter(moshi: Moshi) : JsonAdapter<MessageListParam>() {

    /**
     * selectName returns the index of the matching name in this list (0 for unread, 1 for
     * pageNum), or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unread", "pageNum")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, setOf(), "unread")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "pageNum")

    /**
     * Holds the reflective defaults constructor after the first lookup, so later absent-unread
     * reads reuse it; volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<MessageListParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MessageListParam)"

    override fun fromJson(reader: JsonReader): MessageListParam {
        var unread: Boolean? = null
        var pageNum: Int? = null
        // All bits start set, meaning "use default"; clearing bit 0 records that unread appeared
        // in the JSON, even with a null value.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    unread = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    // An explicit JSON null for pageNum is rejected here; a missing pageNum is
                    // rejected only after the loop ends.
                    pageNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNum", "pageNum", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"unread":null,"pageNum":2} clears bit 0, giving 0xFFFFFFFE, so the direct
        // constructor gets unread = null; {"pageNum":2} leaves mask0 at -1 and falls to the else
        // branch.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return MessageListParam(
                    unread = unread,
                    pageNum = pageNum ?: throw Util.missingProperty("pageNum", "pageNum", reader)
            )
        } else {
            // This is the Kotlin defaults constructor (Boolean, int, int mask, marker); mask bit 0
            // set tells it to substitute the declared default for unread.
            val localConstructor: Constructor<MessageListParam> = this.constructorRef ?: MessageListParam::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    unread,
                    pageNum ?: throw Util.missingProperty("pageNum", "pageNum", reader), mask0,
                    null
            )
        }
    }

    /**
     * Both keys are written every time, in the same order as the options list; a null unread is
     * passed to the nullable adapter, not skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: MessageListParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("unread")
        nullableBooleanAdapter.toJson(writer, value_.unread)

        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.endObject()
    }
}
