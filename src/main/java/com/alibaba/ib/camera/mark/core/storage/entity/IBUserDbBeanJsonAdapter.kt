/*
 * Converts IBUserDbBean to and from a JSON object with nine known keys, using Moshi. Reading walks
 * the object once and matches each key against a fixed options table. Each string field is kept
 * with a flag, so an absent key keeps the default from the no-argument constructor, while an
 * explicit null overwrites it. The non-null id instead throws if its value is null. Writing emits
 * the same nine keys in the same fixed order.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IBUserDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBUserDbBean>() {
    /**
     * The position in this list is the index that selectName returns, from birthday = 0 to userId
     * = 8, and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birthday", "id", "loginCode",
            "mobile", "mobileAreaCode", "name", "nickName", "sex", "userId")

    /**
     * One adapter is shared by all eight String? fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "birthday")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): IBUserDbBean {
        // The reader throws if the next token is not the start of an object.
        reader.beginObject()
        var birthday: String? = null
        // A flag is needed because null alone cannot tell a missing key apart from a key whose
        // value is JSON null.
        var birthday_set = false
        // id has no flag: it never holds null once read, so null here means the key was absent.
        var id: Int? = null
        var loginCode: String? = null
        var loginCode_set = false
        var mobile: String? = null
        var mobile_set = false
        var mobileAreaCode: String? = null
        var mobileAreaCode_set = false
        var name: String? = null
        var name_set = false
        var nickName: String? = null
        var nickName_set = false
        var sex: String? = null
        var sex_set = false
        var userId: String? = null
        var userId_set = false
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are skipped, so the reader is
                    // left at the next key. For example, {"foo":1,"id":5} skips foo and then
                    // matches id.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored with the flag set, so it replaces the
                    // default. A repeated key overwrites the earlier value, so the last one wins.
                    birthday = nullableStringAdapter.fromJson(reader)
                    birthday_set = true
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null for id aborts the whole parse. The error names both the
                        // property and the JSON key.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    loginCode = nullableStringAdapter.fromJson(reader)
                    loginCode_set = true
                }
                3 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mobile_set = true
                }
                4 -> {
                    mobileAreaCode = nullableStringAdapter.fromJson(reader)
                    mobileAreaCode_set = true
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                6 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    nickName_set = true
                }
                7 -> {
                    sex = nullableStringAdapter.fromJson(reader)
                    sex_set = true
                }
                8 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userId_set = true
                }
            }
        }
        reader.endObject()
        // Defaults come from the no-argument constructor; a field is only replaced when its key
        // was seen.
        val result = IBUserDbBean()
        // Example: {"birthday":null} sets birthday to null, while {} leaves the constructor's
        // birthday in place.
        result.birthday = if (birthday_set) birthday else result.birthday
        // If the id key is missing, the constructor's id is kept.
        result.id = id ?: result.id
        result.loginCode = if (loginCode_set) loginCode else result.loginCode
        result.mobile = if (mobile_set) mobile else result.mobile
        result.mobileAreaCode = if (mobileAreaCode_set) mobileAreaCode else result.mobileAreaCode
        result.name = if (name_set) name else result.name
        result.nickName = if (nickName_set) nickName else result.nickName
        result.sex = if (sex_set) sex else result.sex
        result.userId = if (userId_set) userId else result.userId
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: IBUserDbBean?) {
        if (value_ == null) {
            // Callers that may pass null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as in options.
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("loginCode")
        nullableStringAdapter.toJson(writer, value_.loginCode)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("mobileAreaCode")
        nullableStringAdapter.toJson(writer, value_.mobileAreaCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value_.nickName)
        writer.name("sex")
        nullableStringAdapter.toJson(writer, value_.sex)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * The text "GeneratedJsonAdapter(IBUserDbBean)" has 34 characters, which fits in the initial
     * capacity of 38.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IBUserDbBean").append(')')
    }
}
