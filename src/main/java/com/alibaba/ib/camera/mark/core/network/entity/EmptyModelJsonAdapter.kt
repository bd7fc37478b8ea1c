/*
 * Reads any JSON object into a fresh EmptyModel by discarding all of its members. Writes any
 * non-null EmptyModel as {}.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmptyModelJsonAdapter(moshi: Moshi) : JsonAdapter<EmptyModel>() {
    /**
     * With no names in the table, selectName returns -1 for every key, so each one goes to the
     * skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = "GeneratedJsonAdapter(EmptyModel)"

    override fun fromJson(reader: JsonReader): EmptyModel {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EmptyModel()
    }

    override fun toJson(writer: JsonWriter, value_: EmptyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
