/*
 * Converts a JSON object with string fields "name" and "logo" to and from TeamInfoModel using
 * Moshi. fromJson reads each known key into a nullable local and skips any other key, so a
 * repeated key keeps its last value. The model is built only after the object closes, and both
 * values must be present and non-null. toJson writes the two fields back in fixed order, and both
 * directions use one String adapter taken from the Moshi instance at construction.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeamInfoModel>() {

    /**
     * selectName returns a position in this list, so 0 means "name" and 1 means "logo" in the when
     * below; reordering the names would send values to the wrong field.
     */
    private val options = JsonReader.Options.of("name", "logo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TeamInfoModel {
        reader.beginObject()
        var name: String? = null
        var logo: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
            }
        }
        reader.endObject()
        // An explicit JSON null has already thrown at its key through unexpectedNull, so a null
        // here means the key never appeared, and missingProperty reports that.
        return TeamInfoModel(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                logo = logo ?: throw Util.missingProperty("logo", "logo", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TeamInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TeamInfoModel)"
}
