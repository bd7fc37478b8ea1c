/*
 * Converts IBTokenDbBean to and from a JSON object with seven names: two token strings, memberId,
 * three nullable Long values and id. fromJson collects values into local variables with set flags,
 * then builds the bean after endObject. toJson writes every field in the order of the options
 * list. Three adapters are used: String, boxed Long and Int.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import app.util.text.buildJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class IBTokenDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBTokenDbBean>() {
    /**
     * The branch numbers in fromJson follow this list, with id at index 3 between
     * expiresTimeInterval and memberId. Reordering the list without changing the branches assigns
     * values to the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("accessToken", "expiresIn", "expiresTimeInterval", "id", "memberId", "refreshExpiresIn", "refreshToken")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.buildJsonAdapter(String::class.java, "accessToken", "moshi.adapter(String::cl…mptySet(), \"accessToken\")")
    /**
     * javaObjectType asks for the boxed java.lang.Long class, so the adapter can carry null,
     * unlike the primitive long used by Long::class.java.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.buildJsonAdapter(Long::class.javaObjectType, "expiresIn", "moshi.adapter(Long::clas… emptySet(), \"expiresIn\")")
    private val intAdapter: JsonAdapter<Int> =
            moshi.buildJsonAdapter(Int::class.java, "id", "moshi.adapter(Int::class.java, emptySet(), \"id\")")


    override fun toString(): String = "GeneratedJsonAdapter(IBTokenDbBean)"

    override fun fromJson(reader: JsonReader): IBTokenDbBean {
        reader.beginObject()
        var accessTokenSet = false
        var accessToken: String? = null
        var expiresInSet = false
        var expiresIn: Long? = null
        var expiresTimeIntervalSet = false
        var expiresTimeInterval: Long? = null
        var id: Int? = null
        var memberIdSet = false
        var memberId: String? = null
        var refreshExpiresInSet = false
        var refreshExpiresIn: Long? = null
        var refreshTokenSet = false
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its complete value are both skipped, so unknown fields do not
                    // disturb parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    accessTokenSet = true
                }
                1 -> {
                    expiresIn = nullableLongAdapter.fromJson(reader)
                    expiresInSet = true
                }
                2 -> {
                    expiresTimeInterval = nullableLongAdapter.fromJson(reader)
                    expiresTimeIntervalSet = true
                }
                3 -> {
                    // A null here is not accepted: Util.unexpectedNull builds an exception naming
                    // id, which is thrown, while the Long and String fields accept null.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                4 -> {
                    memberId = nullableStringAdapter.fromJson(reader)
                    memberIdSet = true
                }
                5 -> {
                    refreshExpiresIn = nullableLongAdapter.fromJson(reader)
                    refreshExpiresInSet = true
                }
                6 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    refreshTokenSet = true
                }
            }
        }
        reader.endObject()
        val result = IBTokenDbBean()
        // A set flag means the name appeared, so {"expiresIn":null} stores null. An absent name
        // keeps the constructor default, which is also null for these fields.
        result.accessToken = if (accessTokenSet) accessToken else result.accessToken
        result.expiresIn = if (expiresInSet) expiresIn else result.expiresIn
        result.expiresTimeInterval = if (expiresTimeIntervalSet) expiresTimeInterval else result.expiresTimeInterval
        // If no id was read, the bean keeps 0; {"id":12} gives 12.
        result.id = id ?: result.id
        result.memberId = if (memberIdSet) memberId else result.memberId
        result.refreshExpiresIn = if (refreshExpiresInSet) refreshExpiresIn else result.refreshExpiresIn
        result.refreshToken = if (refreshTokenSet) refreshToken else result.refreshToken
        return result
    }


    override fun toJson(writer: JsonWriter, value_: IBTokenDbBean?) {
        // A null bean is rejected with a NullPointerException carrying this message before the
        // object is opened.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_!!.accessToken)
        writer.name("expiresIn")
        nullableLongAdapter.toJson(writer, value_.expiresIn)
        writer.name("expiresTimeInterval")
        nullableLongAdapter.toJson(writer, value_.expiresTimeInterval)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("memberId")
        nullableStringAdapter.toJson(writer, value_.memberId)
        writer.name("refreshExpiresIn")
        nullableLongAdapter.toJson(writer, value_.refreshExpiresIn)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
