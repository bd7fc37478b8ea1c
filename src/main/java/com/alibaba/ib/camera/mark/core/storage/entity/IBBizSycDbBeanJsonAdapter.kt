/*
 * Converts IBBizSycDbBean to and from a JSON object with eight keys, pairing non-null String, Long
 * and Int adapters with nullable Long and String adapters for expireTime and result. fromJson
 * collects values in locals while scanning keys, then builds a new bean and overlays only what was
 * read; toJson writes all eight keys in the options order. Each nullable field also carries a
 * "Set" flag, so a JSON null can be told apart from a missing key.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IBBizSycDbBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IBBizSycDbBean>() {
    /**
     * The index selectName returns must match the when branches below, e.g. "pk" is 4 and
     * "updateTime" is 7, so reordering this list requires renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId",
        "createTime", "expireTime", "id", "pk", "result", "tableName", "updateTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appId")

    /**
     * Long::class.java here and Long::class.javaObjectType below select different Moshi adapters;
     * only the boxed one accepts JSON null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createTime")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "expireTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "result")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("IBBizSycDbBean").append(')') }

    override fun fromJson(reader: JsonReader): IBBizSycDbBean {
        reader.beginObject()

        // These flags record that expireTime or result appeared in the input at all, even when the
        // value was null.
        var expireTimeSet = false
        var appId: String? = null
        var createTime: Long? = null
        var expireTime: Long? = null
        var id: Int? = null
        var pk: Int? = null
        var resultSet = false
        var result: String? = null
        var tableName: String? = null
        var updateTime: Long? = null
        while (reader.hasNext()) {
            // An unrecognised key returns -1 and is skipped together with its value; a duplicate
            // key overwrites the earlier local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                    "appId", reader)
                // A null for appId, createTime, id, pk, tableName or updateTime throws instead of
                // being stored.
                1 -> createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                    "createTime", reader)
                2 -> {
                    expireTime = nullableLongAdapter.fromJson(reader)
                    expireTimeSet = true
                }
                3 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> pk = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pk", "pk", reader)
                5 -> {
                    result = nullableStringAdapter.fromJson(reader)
                    resultSet = true
                }
                6 -> tableName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableName",
                    "tableName", reader)
                7 -> updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                    "updateTime", reader)
            }
        }
        reader.endObject()
        // Absent keys keep the values the new bean was constructed with: {"pk":5} gives pk 5, id
        // 0, tableName "", appId "", and createTime and updateTime equal to the clock reading at
        // parse time, not any earlier time.
        return IBBizSycDbBean().apply {
            this.appId = appId ?: this.appId
            this.createTime = createTime ?: this.createTime
            // {"expireTime":null} sets the flag and stores null; with the current null default
            // this matches an absent key, but the flag makes an explicit null override whatever
            // value the bean starts with.
            this.expireTime = if (expireTimeSet) expireTime else this.expireTime
            this.id = id ?: this.id
            this.pk = pk ?: this.pk
            this.result = if (resultSet) result else this.result
            this.tableName = tableName ?: this.tableName
            this.updateTime = updateTime ?: this.updateTime
        }
    }

    override fun toJson(writer: JsonWriter, value_: IBBizSycDbBean?) {
        // A null bean is refused; wrap the adapter with nullSafe() to write null.
        val value_hld = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_hld.appId)
        writer.name("createTime")
        longAdapter.toJson(writer, value_hld.createTime)
        writer.name("expireTime")
        nullableLongAdapter.toJson(writer, value_hld.expireTime)
        writer.name("id")
        intAdapter.toJson(writer, value_hld.id)
        writer.name("pk")
        intAdapter.toJson(writer, value_hld.pk)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_hld.result)
        writer.name("tableName")
        stringAdapter.toJson(writer, value_hld.tableName)
        writer.name("updateTime")
        longAdapter.toJson(writer, value_hld.updateTime)
        writer.endObject()
    }
}
