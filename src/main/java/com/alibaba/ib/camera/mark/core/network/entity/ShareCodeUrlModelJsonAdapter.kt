/*
 * Converts ShareCodeUrlModel to and from a JSON object with one required string key, shareUrl;
 * unknown keys are skipped on read, and the key is always written.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareCodeUrlModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareCodeUrlModel>() {
    /**
     * selectName maps shareUrl to index 0, and any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shareUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "shareUrl")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): ShareCodeUrlModel {
        var shareUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, and a repeated key overwrites the earlier value.
                0 -> shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without shareUrl, such as {}, throws a missing-property error here.
        return ShareCodeUrlModel(
                shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "shareUrl", reader)
        )
    }

    /**
     * Throws for a null value rather than writing JSON null; wrapping the adapter with nullSafe()
     * handles nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ShareCodeUrlModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareCodeUrlModel)"
}
