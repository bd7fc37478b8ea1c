/*
 * Converts IBSettingDbBean to and from a JSON object with the names id, key, memberId and value.
 * fromJson matches names in any order through the options table and holds each value in a local
 * variable. It then copies onto a new IBSettingDbBean only what the input carried. toJson writes
 * all four names in a fixed order. id goes through an Int adapter, and one nullable String adapter
 * serves the other three fields.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import app.util.text.buildJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class IBSettingDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBSettingDbBean>() {
    /**
     * The position of a name in this list is the index that selectName returns, so the when
     * branches in fromJson must keep the same order. Inserting a name without renumbering the
     * branches sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "memberId", "value")
    private val intAdapter: JsonAdapter<Int> =
            moshi.buildJsonAdapter(Int::class.java, "id", "moshi.adapter(Int::class.java, emptySet(), \"id\")")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.buildJsonAdapter(String::class.java, "key", "moshi.adapter(String::cl…\n      emptySet(), \"key\")")


    override fun toString(): String = "GeneratedJsonAdapter(IBSettingDbBean)"

    override fun fromJson(reader: JsonReader): IBSettingDbBean {
        reader.beginObject()
        var id: Int? = null
        var keySet = false
        var key: String? = null
        var memberIdSet = false
        var memberId: String? = null
        var valueSet = false
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their whole value, even an
                    // object or array, so extra input fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the Int adapter yields null, Util.unexpectedNull builds an exception that
                    // names id, and that exception is thrown. A repeated name overwrites the
                    // earlier value here and in every branch.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }
                2 -> {
                    memberId = nullableStringAdapter.fromJson(reader)
                    memberIdSet = true
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }
            }
        }
        reader.endObject()
        val result = IBSettingDbBean()
        result.id = id ?: result.id
        // The flag tells an explicit JSON null, which is stored, apart from an absent name, which
        // leaves whatever value the IBSettingDbBean constructor set.
        result.key = if (keySet) key else result.key
        result.memberId = if (memberIdSet) memberId else result.memberId
        result.value = if (valueSet) value else result.value
        return result
    }


    override fun toJson(writer: JsonWriter, value_: IBSettingDbBean?) {
        // A null bean fails here with a NullPointerException carrying this message, before
        // anything is written.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_!!.id)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("memberId")
        nullableStringAdapter.toJson(writer, value_.memberId)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
