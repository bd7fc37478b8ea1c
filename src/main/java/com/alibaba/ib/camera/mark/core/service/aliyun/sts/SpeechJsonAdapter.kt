/*
 * Converts a Speech value to and from a JSON object with the string fields appKey, expireTime and
 * token through Moshi's streaming reader and writer. fromJson matches each name against a prebuilt
 * options table, reads every matched value with one shared nullable-string adapter, skips unknown
 * names, and builds Speech from what it saw, so absent fields stay null. toJson writes all three
 * names in a fixed order, even when values are null, and rejects a null Speech itself.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpeechJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Speech>() {
    /**
     * The option order gives the indexes 0, 1 and 2 that the branches in fromJson rely on;
     * reordering these names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appKey", "expireTime", "token")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appKey")

    override fun toString(): String = "GeneratedJsonAdapter(${"Speech"})"

    override fun fromJson(reader: JsonReader): Speech {
        var appKey: String? = null
        var expireTime: String? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched option's index, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // appKey
                    appKey = stringAdapter.fromJson(reader)
                }
                1 -> {
                    // expireTime
                    expireTime = stringAdapter.fromJson(reader)
                }
                2 -> {
                    // token
                    token = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Speech(
                            appKey = appKey, 
                            expireTime = expireTime, 
                            token = token
                        )
    }

    override fun toJson(writer: JsonWriter, value_: Speech?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appKey")
        stringAdapter.toJson(writer, value_.appKey)
        writer.name("expireTime")
        stringAdapter.toJson(writer, value_.expireTime)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
