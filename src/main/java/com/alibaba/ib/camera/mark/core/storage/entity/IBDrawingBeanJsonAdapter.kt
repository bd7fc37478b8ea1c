/*
 * Converts IBDrawingBean to and from a flat JSON object with seven keys, using one shared adapter
 * for String and one for Int. fromJson reads the keys into nullable locals in any order, then
 * creates a default bean and overwrites only the fields that were present. toJson writes all seven
 * fields in the same alphabetical order as the options list.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IBDrawingBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IBDrawingBean>() {

    /**
     * The position of each name is the index returned by selectName and matched in fromJson's when
     * branches; both lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("drawingId", "id", "md5",
        "memberId", "resourceUrl", "status", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "drawingId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(IBDrawingBean)"

    /**
     * A key that is absent keeps the default value, while a key with an explicit null throws. For
     * example, {"md5":"x"} gives md5 "x", id 0 and the other strings empty, but {"status":null}
     * fails.
     */
    override fun fromJson(reader: JsonReader): IBDrawingBean {
        reader.beginObject()
        var drawingId: String? = null
        var id: Int? = null
        var md5: String? = null
        var memberId: String? = null
        var resourceUrl: String? = null
        var status: Int? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    drawingId = stringAdapter.fromJson(reader)
                    // The thrown JsonDataException includes the field name and the reader's JSON
                    // path.
                    if (drawingId == null) {
                        throw Util.unexpectedNull("drawingId", "drawingId", reader)
                    }
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    md5 = stringAdapter.fromJson(reader)
                    if (md5 == null) {
                        throw Util.unexpectedNull("md5", "md5", reader)
                    }
                }
                3 -> {
                    memberId = stringAdapter.fromJson(reader)
                    if (memberId == null) {
                        throw Util.unexpectedNull("memberId", "memberId", reader)
                    }
                }
                4 -> {
                    resourceUrl = stringAdapter.fromJson(reader)
                    if (resourceUrl == null) {
                        throw Util.unexpectedNull("resourceUrl", "resourceUrl", reader)
                    }
                }
                5 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                6 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The result is created after endObject, so a partial object never escapes if reading
        // fails midway.
        val _result = IBDrawingBean()
        _result.drawingId = drawingId ?: _result.drawingId
        _result.id = id ?: _result.id
        _result.md5 = md5 ?: _result.md5
        _result.memberId = memberId ?: _result.memberId
        _result.resourceUrl = resourceUrl ?: _result.resourceUrl
        _result.status = status ?: _result.status
        _result.url = url ?: _result.url
        return _result
    }

    /**
     * Null input is refused; wrap the adapter with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value_: IBDrawingBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it holds its default, so a round trip keeps all values.
        writer.beginObject()
        writer.name("drawingId")
        stringAdapter.toJson(writer, value_.drawingId)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("md5")
        stringAdapter.toJson(writer, value_.md5)
        writer.name("memberId")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("resourceUrl")
        stringAdapter.toJson(writer, value_.resourceUrl)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
