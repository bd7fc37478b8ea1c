/*
 * Reads and writes MessageNumberModel as a JSON object with three integer counts. fromJson first
 * collects each known key into a nullable local and skips unknown keys. After the object closes,
 * it builds a no-argument model and overwrites only the counts that appeared. Absent counts keep
 * the model's initial zero. A JSON null for any count is an error.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageNumberModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageNumberModel>() {

    /**
     * The index order here (readCount 0, totalCount 1, unReadCount 2) must match the branches in
     * fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("readCount", "totalCount", "unReadCount")

    /**
     * One Int adapter serves all three counts, since they share a type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "readCount")

    override fun toString(): String = "GeneratedJsonAdapter(MessageNumberModel)"

    override fun fromJson(reader: JsonReader): MessageNumberModel {
        var readCount: Int? = null
        var totalCount: Int? = null
        var unReadCount: Int? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws instead of falling back to zero; only a missing key
                    // keeps the default.
                    readCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readCount", "readCount", reader)
                }

                1 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                }

                2 -> {
                    unReadCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unReadCount", "unReadCount", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"totalCount":5} leaves readCount and unReadCount null locally, so the model
        // keeps 0 for them and gets totalCount 5.
        val model = MessageNumberModel()
        model.readCount = readCount ?: model.readCount
        model.totalCount = totalCount ?: model.totalCount
        model.unReadCount = unReadCount ?: model.unReadCount
        return model
    }

    /**
     * A null model throws; callers wanting null output must wrap this adapter with nullSafe(). All
     * three counts are always written.
     */
    override fun toJson(writer: JsonWriter, value_: MessageNumberModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("readCount")
        intAdapter.toJson(writer, value_.readCount)

        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)

        writer.name("unReadCount")
        intAdapter.toJson(writer, value_.unReadCount)
        writer.endObject()
    }
}
