/*
 * Moshi adapter that maps the "llm" and "speech" keys to IBSTSDataResponse and hands each value to
 * its own nested adapter. Unknown keys are skipped, and a missing key leaves its property null.
 * toJson writes both keys every time.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IBSTSDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IBSTSDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("llm", "speech")
    private val llmAdapter: JsonAdapter<Llm> = moshi.adapter(Llm::class.java, kotlin.collections.emptySet(), "llm")
    private val speechAdapter: JsonAdapter<Speech> = moshi.adapter(Speech::class.java, kotlin.collections.emptySet(), "speech")

    override fun toString(): String = "GeneratedJsonAdapter(IBSTSDataResponse)"

    override fun fromJson(reader: JsonReader): IBSTSDataResponse? {
        reader.beginObject()
        var llm: Llm? = null
        var speech: Speech? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for llm, 1 for speech, or -1 for
            // any other name, which is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> llm = this.llmAdapter.fromJson(reader)
                1 -> speech = this.speechAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Both properties are nullable and have no defaults, so no mask or defaults constructor is
        // needed, unlike IBSTSDataJsonAdapter.
        return IBSTSDataResponse(llm = llm, speech = speech)
    }


    /**
     * Throws NullPointerException for a null value; nullSafe is needed to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: IBSTSDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("llm")
        this.llmAdapter.toJson(writer, value.llm)
        writer.name("speech")
        this.speechAdapter.toJson(writer, value.speech)
        writer.endObject()
    }
}
