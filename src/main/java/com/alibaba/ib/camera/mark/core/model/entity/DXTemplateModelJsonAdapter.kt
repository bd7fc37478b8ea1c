/*
 * Converts DXTemplateModel to and from JSON with Moshi, using the name, templateUrl and version
 * keys. fromJson walks the object key by key. It hands the two strings to a nullable string
 * adapter and version to a Long adapter, both taken from the Moshi instance passed in. toJson
 * writes all three keys in a fixed order and rejects a null model.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class DXTemplateModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DXTemplateModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "templateUrl", "version")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "version"
    )

    override fun fromJson(reader: JsonReader): DXTemplateModel {
        reader.beginObject()
        var name_set = false
        var templateUrl_set = false
        var name: String? = null
        var templateUrl: String? = null
        var version: Long? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; that key and
            // its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                1 -> {
                    templateUrl = nullableStringAdapter.fromJson(reader)
                    templateUrl_set = true
                }
                2 -> {
                    version = longAdapter.fromJson(reader)
                    // A JSON null for version is an error, not a fallback to the default.
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
            }
        }
        reader.endObject()
        val _result = DXTemplateModel()
        // The flags separate an absent key from an explicit null. For example, {"version":3}
        // leaves name and templateUrl at their defaults and sets version to 3, while an absent
        // version stays 1.
        _result.name = (if (name_set) name else _result.name)
        _result.templateUrl = (if (templateUrl_set) templateUrl else _result.templateUrl)
        _result.version = (if (version != null) version else _result.version)
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: DXTemplateModel?) {
        val value = Objects.requireNonNull<DXTemplateModel>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("templateUrl")
        nullableStringAdapter.toJson(writer, value.templateUrl)
        writer.name("version")
        longAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DXTemplateModel)"
    }
}
