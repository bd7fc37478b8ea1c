/*
 * Converts between JSON objects and PathResultModel, using one shared String adapter for its three
 * fields. Reading matches each name by its index in the options table and skips unknown names. It
 * builds the model only once the object has closed. Writing emits the three names in that same
 * order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PathResultModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PathResultModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "appId",
            "creator",
            "creatorName",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "appId",
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PathResultModel").append(')')
    }

    /**
     * No field has a default, so no mask is tracked and the constructor is called directly once
     * all three values are known.
     */
    override fun fromJson(reader: JsonReader): PathResultModel {
        var appId: String? = null
        var creator: String? = null
        var creatorName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected at once with unexpectedNull; a repeated name overwrites
                // the earlier value.
                0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                        "appId", reader)
                1 -> creator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator",
                        "creator", reader)
                2 -> creatorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorName",
                        "creatorName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so a field absent from the input raises missingProperty here; for
        // example, an object with only appId and creator fails on creatorName.
        return PathResultModel(
                appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
                creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
                creatorName = creatorName ?: throw Util.missingProperty("creatorName", "creatorName", reader)
        )
    }

    /**
     * A null model throws rather than writing JSON null; callers needing that must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PathResultModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        this.stringAdapter.toJson(writer, value_.appId)
        writer.name("creator")
        this.stringAdapter.toJson(writer, value_.creator)
        writer.name("creatorName")
        this.stringAdapter.toJson(writer, value_.creatorName)
        writer.endObject()
    }
}
