/*
 * Converts SearchTimeParam to and from a JSON object whose startTime and endTime keys are
 * optional, nullable longs. fromJson records in a bit mask which keys it saw. It then picks either
 * the plain constructor or Kotlin's default-argument constructor, so absent keys get the class
 * defaults while explicit JSON nulls stay null. toJson always writes both keys, nulls included.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchTimeParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTimeParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "startTime")

    @Volatile
    private var constructorRef: Constructor<SearchTimeParam>? = null

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): SearchTimeParam {
        var startTime: Long? = null
        var endTime: Long? = null
        // Starts with every bit set, and reading a key clears its bit (bit 0 for startTime, bit 1
        // for endTime), so a bit still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    endTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present and the direct
        // constructor is enough.
        return if (mask0 == 0xfffffffc.toInt()) {
            SearchTimeParam(
                    startTime = startTime,
                    endTime = endTime
            )
        } else {
            // Otherwise the set bits tell the default-argument constructor which parameters to
            // default: {"startTime":5} gives mask 0xfffffffe, so endTime takes its default.
            val localConstructor: Constructor<SearchTimeParam> = this.constructorRef ?:
                    SearchTimeParam::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                    startTime,
                    endTime,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchTimeParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        nullableLongAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableLongAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchTimeParam)"
}
