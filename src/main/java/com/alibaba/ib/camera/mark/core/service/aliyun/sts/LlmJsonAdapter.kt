/*
 * Moshi adapter for the single appKey field of Llm. Other keys are skipped, a missing appKey
 * decodes to null, and encoding always writes appKey.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LlmJsonAdapter(moshi: Moshi) : JsonAdapter<Llm>() {

    private val options: JsonReader.Options = JsonReader.Options.of("appKey")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "appKey")

    override fun toString(): String = "GeneratedJsonAdapter(Llm)"

    override fun fromJson(reader: JsonReader): Llm? {
        reader.beginObject()
        var appKey: String? = null
        while (reader.hasNext()) {
            // -1 covers any name other than appKey. That name and its value are skipped, so extra
            // server fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> appKey = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Llm(appKey = appKey)
    }

    override fun toJson(writer: JsonWriter, value: Llm?) {
        // Null is rejected here; writing a nullable Llm needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appKey")
        this.stringAdapter.toJson(writer, value.appKey)
        writer.endObject()
    }
}
