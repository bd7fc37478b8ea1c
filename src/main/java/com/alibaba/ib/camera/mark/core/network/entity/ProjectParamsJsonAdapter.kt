/*
 * Converts ProjectParams to and from a JSON object with the keys longitude, latitude and
 * searchKey, using a Moshi Double adapter for the first two and a String adapter for the third.
 * While reading, it records in a bit mask which keys appeared. It then builds the object with the
 * primary constructor when all three were read, or otherwise through the Kotlin default-arguments
 * constructor so that absent keys take their declared defaults. That constructor is found by
 * reflection on first need and cached.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude", "searchKey")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "longitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "searchKey")

    @Volatile
    private var constructorRef: Constructor<ProjectParams>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProjectParams)"

    override fun fromJson(reader: JsonReader): ProjectParams {
        reader.beginObject()
        var longitude: Double? = null
        var latitude: Double? = null
        var searchKey: String? = null
        // Every bit starts set, and bits 0, 1 and 2 are cleared as longitude, latitude and
        // searchKey are read, so any bit still set marks a parameter that should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property gets null rather
                    // than its default.
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    searchKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 has only the low three bits clear, which means all three keys appeared; with only
        // longitude present the mask is -2, and latitude and searchKey fall back to their
        // defaults.
        if (mask0 == -8) {
            return ProjectParams(longitude, latitude, searchKey)
        } else {
            val localConstructor: Constructor<ProjectParams> = this.constructorRef ?:
            ProjectParams::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(longitude, latitude, searchKey, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("searchKey")
        nullableStringAdapter.toJson(writer, value_.searchKey)
        writer.endObject()
    }
}
