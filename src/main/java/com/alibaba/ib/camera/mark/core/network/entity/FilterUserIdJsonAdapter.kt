/*
 * Converts FilterUserId to and from a JSON object with a single "userId" field that holds a
 * nullable long. fromJson reads the fields through the options table and skips unknown ones. It
 * records in a bit mask whether userId appeared, then picks a constructor based on that mask.
 * toJson writes the one field back. The only shared state is the cached reflective constructor,
 * which is filled on the first read that lacks userId.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import java.lang.reflect.Constructor

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class FilterUserIdJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.alibaba.ib.camera.mark.core.network.entity.FilterUserId>() { 
    /**
     * selectName returns index 0 of this table for "userId" and -1 for any other name.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("userId")

    private val nullableLongAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long?> =
            moshi.adapter(kotlin.Long::class.javaObjectType, kotlin.collections.emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<com.alibaba.ib.camera.mark.core.network.entity.FilterUserId>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FilterUserId)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.alibaba.ib.camera.mark.core.network.entity.FilterUserId {
        var userId: kotlin.Long? = null
        // Starts as all ones, and bit 0 is cleared when userId is read. A bit that is still set
        // tells the constructor to use its own default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared equals 0xfffffffe, meaning userId was read (even as JSON null), so
        // the plain constructor can take it directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return FilterUserId(
                userId = userId
            )
        } else {
            val localConstructor = this.constructorRef ?:
                    FilterUserId::class.java.getDeclaredConstructor(kotlin.Long::class.javaObjectType,
                        kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Kotlin's default-arguments constructor takes the field values, the mask and a null
            // marker. Bit 0 still being set makes it use FilterUserId's declared default for
            // userId.
            return localConstructor.newInstance(
                userId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.alibaba.ib.camera.mark.core.network.entity.FilterUserId?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableLongAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
