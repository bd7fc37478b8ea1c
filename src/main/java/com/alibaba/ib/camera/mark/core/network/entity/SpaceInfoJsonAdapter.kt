/*
 * Converts SpaceInfo, a class with a no-argument constructor and mutable nullable properties, to
 * and from JSON with the keys areaId, buildId and floorId. fromJson records which keys appeared,
 * creates a default SpaceInfo and assigns only those properties. Absent keys therefore keep
 * whatever the class initializes them to. toJson writes all three keys, nulls included.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpaceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("areaId", "buildId", "floorId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "areaId")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): SpaceInfo {
        var areaId: String? = null
        var buildId: String? = null
        var floorId: String? = null
        // Starts at zero; bit 0, 1 or 2 is set when areaId, buildId or floorId is read.
        var mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    areaId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000001
                }
                1 -> {
                    buildId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000002
                }
                2 -> {
                    floorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000004
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A zero bit keeps the property's initial value, and a set bit assigns the parsed value
        // even if it is null. For example, {"areaId":null,"floorId":"F1"} gives mask 5, sets
        // areaId to null and floorId to F1, and leaves buildId as initialized.
        return SpaceInfo().apply {
            this.areaId = if (mask0 and 0x00000001 == 0) this.areaId else areaId
            this.buildId = if (mask0 and 0x00000002 == 0) this.buildId else buildId
            this.floorId = if (mask0 and 0x00000004 == 0) this.floorId else floorId
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("areaId")
        nullableStringAdapter.toJson(writer, value_.areaId)
        writer.name("buildId")
        nullableStringAdapter.toJson(writer, value_.buildId)
        writer.name("floorId")
        nullableStringAdapter.toJson(writer, value_.floorId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpaceInfo)"
}
