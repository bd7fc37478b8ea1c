/*
 * Converts BeaconListParam to and from a JSON object with the keys pageNum, pageSize, projectId,
 * proprietorId and timestamp. fromJson reads keys in any order into local holders and skips
 * unknown keys, then copies them onto a new BeaconListParam built with its no-argument
 * constructor. toJson writes all five keys in a fixed order. The three delegate adapters are built
 * once in the constructor and reused on every call.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BeaconListParamJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BeaconListParam>() {
    /**
     * The positions 0 to 4 here are the branch numbers in fromJson, so reordering these names
     * sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageNum", "pageSize",
            "projectId", "proprietorId", "timestamp")

    /**
     * One adapter serves both pageNum and pageSize, and the null checks in fromJson reject a JSON
     * null for either of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "pageNum")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "projectId")

    /**
     * javaObjectType requests the boxed Long so that a JSON null can be carried.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(BeaconListParam)"

    override fun fromJson(reader: JsonReader): BeaconListParam {
        var pageNum0: Int? = null
        var pageSize0: Int? = null
        var projectId0: String? = null
        var proprietorId0: String? = null
        var timestamp0: Long? = null
        // These flags tell an absent key apart from one sent as null: an explicit null overwrites
        // the default, while an absent key leaves it in place.
        var projectId1Set = false
        var proprietorId1Set = false
        var timestamp1Set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageNum0 = intAdapter.fromJson(reader)
                    // A JSON null here throws rather than falling back to the default page number.
                    if (pageNum0 == null) {
                        throw Util.unexpectedNull("pageNum", "pageNum", reader)
                    }
                }
                1 -> {
                    pageSize0 = intAdapter.fromJson(reader)
                    if (pageSize0 == null) {
                        throw Util.unexpectedNull("pageSize", "pageSize", reader)
                    }
                }
                2 -> {
                    projectId0 = nullableStringAdapter.fromJson(reader)
                    projectId1Set = true
                }
                3 -> {
                    proprietorId0 = nullableStringAdapter.fromJson(reader)
                    proprietorId1Set = true
                }
                4 -> {
                    timestamp0 = nullableLongAdapter.fromJson(reader)
                    timestamp1Set = true
                }
            }
        }
        reader.endObject()
        // pageNum and pageSize can only be null at this point when their keys were absent, so the
        // elvis operator keeps the default. For example, {"pageSize":20} keeps the default pageNum
        // and sets pageSize to 20.
        return BeaconListParam().apply {
            this.pageNum = pageNum0 ?: this.pageNum
            this.pageSize = pageSize0 ?: this.pageSize
            this.projectId = if (projectId1Set) projectId0 else this.projectId
            this.proprietorId = if (proprietorId1Set) proprietorId0 else this.proprietorId
            this.timestamp = if (timestamp1Set) timestamp0 else this.timestamp
        }
    }

    override fun toJson(writer: JsonWriter, value_: BeaconListParam?) {
        // A null value throws here, and the message points to nullSafe() as the way to write JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        // The nullable adapters pass a null field value to the writer instead of rejecting it.
        writer.name("projectId")
        nullableStringAdapter.toJson(writer, value_.projectId)
        writer.name("proprietorId")
        nullableStringAdapter.toJson(writer, value_.proprietorId)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
