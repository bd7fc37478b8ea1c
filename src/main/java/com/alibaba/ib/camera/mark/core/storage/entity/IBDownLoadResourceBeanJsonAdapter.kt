/*
 * Reads and writes IBDownLoadResourceBean as a flat JSON object with ten keys, including reload,
 * which goes into JSON but not into the database. fromJson collects each known key into a nullable
 * local, then builds a default bean and copies over only the keys that were present. toJson writes
 * every field in a fixed alphabetical order. The four typed adapters are built once from the Moshi
 * instance in the constructor and shared by all fields of the same type.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IBDownLoadResourceBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IBDownLoadResourceBean>() {

    /**
     * The key order sets the index that selectName returns, so the when branches in fromJson must
     * keep the same order; reordering or inserting a key here without shifting those branches
     * would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createTime", "errMsg", "groupId",
        "id", "ossBucket", "ossUrl", "reload", "signUrl", "status", "url")

    /**
     * One adapter per value type serves every field of that type; the name passed is just one
     * property that uses it, for example stringAdapter also reads and writes url, groupId and the
     * other strings.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "errMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "reload")

    override fun toString(): String = "GeneratedJsonAdapter(IBDownLoadResourceBean)"

    /**
     * A key that is missing leaves the bean's default, but a key whose value is JSON null throws,
     * so the two cases are handled differently. For example, {"id":5} yields id 5 with empty
     * strings, status 0 and reload false, while {"id":5,"url":null} fails on url.
     */
    override fun fromJson(reader: JsonReader): IBDownLoadResourceBean {
        reader.beginObject()
        var createTime: Long? = null
        var errMsg: String? = null
        var groupId: String? = null
        var id: Int? = null
        var ossBucket: String? = null
        var ossUrl: String? = null
        var reload: Boolean? = null
        var signUrl: String? = null
        var status: Int? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    createTime = longAdapter.fromJson(reader)
                    // Util.unexpectedNull builds a JsonDataException that names the field and the
                    // reader path, so the error shows exactly which key held null.
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                }
                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    if (errMsg == null) {
                        throw Util.unexpectedNull("errMsg", "errMsg", reader)
                    }
                }
                2 -> {
                    groupId = stringAdapter.fromJson(reader)
                    if (groupId == null) {
                        throw Util.unexpectedNull("groupId", "groupId", reader)
                    }
                }
                3 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                4 -> {
                    ossBucket = stringAdapter.fromJson(reader)
                    if (ossBucket == null) {
                        throw Util.unexpectedNull("ossBucket", "ossBucket", reader)
                    }
                }
                5 -> {
                    ossUrl = stringAdapter.fromJson(reader)
                    if (ossUrl == null) {
                        throw Util.unexpectedNull("ossUrl", "ossUrl", reader)
                    }
                }
                6 -> {
                    reload = booleanAdapter.fromJson(reader)
                    if (reload == null) {
                        throw Util.unexpectedNull("reload", "reload", reader)
                    }
                }
                7 -> {
                    signUrl = stringAdapter.fromJson(reader)
                    if (signUrl == null) {
                        throw Util.unexpectedNull("signUrl", "signUrl", reader)
                    }
                }
                8 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                9 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The bean is built only after the whole object is read, so defaults from its constructor
        // fill any key that never appeared.
        val _result = IBDownLoadResourceBean()
        // A missing createTime takes this new object's creation time, that is, the moment of
        // parsing, not the time the data was first made.
        _result.createTime = createTime ?: _result.createTime
        _result.errMsg = errMsg ?: _result.errMsg
        _result.groupId = groupId ?: _result.groupId
        _result.id = id ?: _result.id
        _result.ossBucket = ossBucket ?: _result.ossBucket
        _result.ossUrl = ossUrl ?: _result.ossUrl
        _result.reload = reload ?: _result.reload
        _result.signUrl = signUrl ?: _result.signUrl
        _result.status = status ?: _result.status
        _result.url = url ?: _result.url
        return _result
    }

    /**
     * Null is rejected rather than written as JSON null; callers that need null support must use
     * the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: IBDownLoadResourceBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are always written, even empty strings and zeros, so JSON written here
        // reads back with the same values.
        writer.beginObject()
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("errMsg")
        stringAdapter.toJson(writer, value_.errMsg)
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("ossBucket")
        stringAdapter.toJson(writer, value_.ossBucket)
        writer.name("ossUrl")
        stringAdapter.toJson(writer, value_.ossUrl)
        writer.name("reload")
        booleanAdapter.toJson(writer, value_.reload)
        writer.name("signUrl")
        stringAdapter.toJson(writer, value_.signUrl)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
