/*
 * Reads and writes DrawingFilemetaInfo. Names are matched by index against a fixed table, and
 * unknown ones are skipped. Only keys present in the input replace the defaults of a new instance,
 * and toJson writes both properties every time. DrawingModelJsonAdapter asks Moshi for a
 * DrawingFilemetaInfo adapter to handle its archFileMetaInfo property.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DrawingFilemetaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DrawingFilemetaInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bBox", "layoutName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bBox")

    override fun toString(): String = "GeneratedJsonAdapter(DrawingFilemetaInfo)"

    override fun fromJson(reader: JsonReader): DrawingFilemetaInfo {
        var bBox: String? = null
        var layoutName: String? = null
        // The flags separate a missing key, which leaves the default, from an explicit null, which
        // is assigned.
        var bBoxSet = false
        var layoutNameSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed whole, value included, so the next hasNext sees
                    // the following member.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bBox = nullableStringAdapter.fromJson(reader)
                    bBoxSet = true
                }
                1 -> {
                    layoutName = nullableStringAdapter.fromJson(reader)
                    layoutNameSet = true
                }
            }
        }
        reader.endObject()

        return DrawingFilemetaInfo().apply {
            this.bBox = if (bBoxSet) bBox else this.bBox
            this.layoutName = if (layoutNameSet) layoutName else this.layoutName
        }
    }

    override fun toJson(writer: JsonWriter, value_: DrawingFilemetaInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written. A null property becomes a JSON null rather than being
        // left out.
        writer.beginObject()
        writer.name("bBox")
        nullableStringAdapter.toJson(writer, value_.bBox)
        writer.name("layoutName")
        nullableStringAdapter.toJson(writer, value_.layoutName)
        writer.endObject()
    }
}
