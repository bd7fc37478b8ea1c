/*
 * Converts PublicTeamModel to and from a JSON object with the keys checked, id, logo and name.
 * fromJson reads the keys in any order into locals, each paired with a flag that marks it as seen.
 * It then builds a model with the no-argument constructor and assigns only the seen properties.
 * toJson writes all four keys in a fixed order, and both methods share the Boolean and String
 * adapters that come from the Moshi instance.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PublicTeamModelJsonAdapter(moshi: Moshi) : JsonAdapter<PublicTeamModel>() {

    /**
     * The index of each name here is the branch number in fromJson (0 checked, 1 id, 2 logo, 3
     * name), so reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checked", "id", "logo", "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "checked")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublicTeamModel)"
    }

    override fun fromJson(reader: JsonReader): PublicTeamModel {
        reader.beginObject()
        var checked: Boolean? = null
        var id: String? = null
        var logo: String? = null
        var name: String? = null
        var checked_set = false
        var id_set = false
        var logo_set = false
        var name_set = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName gives -1 for an unknown key, so both the name and its value are
                    // consumed to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    checked = this.nullableBooleanAdapter.fromJson(reader)
                    // Presence is tracked by the flag, not by a non-null value, so an explicit
                    // JSON null still overwrites the model's default with null.
                    checked_set = true
                }
                1 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    id_set = true
                }
                2 ->  {
                    logo = this.nullableStringAdapter.fromJson(reader)
                    logo_set = true
                }
                3 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
            }
        }
        reader.endObject()
        // Only properties present in the JSON override the model's defaults
        val result = PublicTeamModel()
        // Example: {"name":"A"} leaves the other three flags false, so only name becomes "A" and
        // checked, id and logo keep what PublicTeamModel() set.
        result.checked = if (checked_set) checked else result.checked
        result.id = if(id_set) id else result.id
        result.logo = if(logo_set) logo else result.logo
        result.name = if(name_set) name else result.name
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PublicTeamModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checked")
        this.nullableBooleanAdapter.toJson(writer, value_.checked)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("logo")
        this.nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
