/*
 * Reads and writes IndustryModel as a JSON object with optional string fields "code", "id" and
 * "name". The model has a no-argument constructor and mutable properties. So fromJson creates the
 * model first and then copies in only the fields that appeared, which it tracks in a bit mask.
 * toJson writes all three names in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class IndustryModelJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.alibaba.ib.camera.mark.core.network.entity.IndustryModel>() { 
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("code", "id",
            "name")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(IndustryModel)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.alibaba.ib.camera.mark.core.network.entity.IndustryModel {
        var code: kotlin.String? = null
        var id: kotlin.String? = null
        var name: kotlin.String? = null
        // Starts at zero, and each field read sets its own bit, so a field present with a JSON
        // null still counts as set. A duplicate name simply overwrites the earlier value.
        var mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 2)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A clear bit keeps the property's initial value. For example, {"id":"7"} leaves mask0 at
        // 2 (binary 010), so only id is assigned.
        return com.alibaba.ib.camera.mark.core.network.entity.IndustryModel().apply {
            this.code = if ((mask0 and (1 shl 0)) == 0) this.code else code
            this.id = if ((mask0 and (1 shl 1)) == 0) this.id else id
            this.name = if ((mask0 and (1 shl 2)) == 0) this.name else name
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.alibaba.ib.camera.mark.core.network.entity.IndustryModel?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three fields are written in the same order as the options table, whether or not they
        // hold null.
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
