/*
 * Converts WatermarkParams to and from JSON with Moshi. Reading matches each key against a fixed
 * name list, decodes its value with a nullable String or Int adapter, and records which keys
 * appeared. A fresh instance then takes only those values. Writing emits the four properties in
 * the same fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WatermarkParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WatermarkParams>() {
    /**
     * selectName returns the position of a matched name in this list, or -1 for no match, so the
     * branches 0 to 3 in fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceType", "groupId", "industryId", "pageSize"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deviceType")
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to a Kotlin null
     * instead of failing as a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pageSize")

    override fun fromJson(reader: JsonReader): WatermarkParams {
        var deviceType: String? = null
        var groupId: String? = null
        var industryId: String? = null
        var pageSize: Int? = null

        // These flags tell a missing key from one sent as null. For example, {"groupId":null} sets
        // groupId to null over the default, while omitting groupId keeps the default.
        var index0Set = false
        var index1Set = false
        var index2Set = false
        var index3Set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped with both its name and its value, so extra fields
                    // in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    index0Set = true
                }
                1 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    index1Set = true
                }
                2 -> {
                    industryId = nullableStringAdapter.fromJson(reader)
                    index2Set = true
                }
                3 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    index3Set = true
                }
            }
        }
        reader.endObject()

        // Fields absent from the JSON keep the defaults of a fresh instance
        val result = WatermarkParams()
        result.deviceType = if (index0Set) deviceType else result.deviceType
        result.groupId = if (index1Set) groupId else result.groupId
        result.industryId = if (index2Set) industryId else result.industryId
        result.pageSize = if (index3Set) pageSize else result.pageSize
        return result
    }

    override fun toJson(writer: JsonWriter, value_: WatermarkParams?) {
        // A null value throws here.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("deviceType")
        nullableStringAdapter.toJson(writer, value_.deviceType)

        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)

        writer.name("industryId")
        nullableStringAdapter.toJson(writer, value_.industryId)

        writer.name("pageSize")
        nullableIntAdapter.toJson(writer, value_.pageSize)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WatermarkParams)"
    }
}
