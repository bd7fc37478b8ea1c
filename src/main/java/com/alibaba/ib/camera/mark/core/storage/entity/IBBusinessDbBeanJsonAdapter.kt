/*
 * Converts IBBusinessDbBean to and from a four-key JSON object, sharing one String adapter for
 * appId, listNum and waitNum and using an Int adapter for id. fromJson collects the keys it
 * recognises into locals and then fills a new bean, while toJson writes all four keys in options
 * order.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IBBusinessDbBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IBBusinessDbBean>() {
    /**
     * selectName returns positions in this list, so "listNum" must stay index 2 and "waitNum"
     * index 3 to match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId",
        "id", "listNum", "waitNum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("IBBusinessDbBean").append(')') }

    override fun fromJson(reader: JsonReader): IBBusinessDbBean {
        reader.beginObject()

        var appId: String? = null
        var id: Int? = null
        var listNum: String? = null
        var waitNum: String? = null
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped with their values; a repeated key overwrites
            // the earlier local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                    "appId", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A JSON null for any of the four keys throws, naming the key and reader path.
                2 -> listNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listNum",
                    "listNum", reader)
                3 -> waitNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitNum",
                    "waitNum", reader)
            }
        }
        reader.endObject()
        // Missing keys keep the bean's initial values, so {"appId":"a"} yields id 0, listNum ""
        // and waitNum "".
        return IBBusinessDbBean().apply {
            this.appId = appId ?: this.appId
            this.id = id ?: this.id
            this.listNum = listNum ?: this.listNum
            this.waitNum = waitNum ?: this.waitNum
        }
    }

    override fun toJson(writer: JsonWriter, value_: IBBusinessDbBean?) {
        // A null bean is refused; use nullSafe() to write null.
        val value_hld = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_hld.appId)
        writer.name("id")
        intAdapter.toJson(writer, value_hld.id)
        writer.name("listNum")
        stringAdapter.toJson(writer, value_hld.listNum)
        writer.name("waitNum")
        stringAdapter.toJson(writer, value_hld.waitNum)
        writer.endObject()
    }
}
