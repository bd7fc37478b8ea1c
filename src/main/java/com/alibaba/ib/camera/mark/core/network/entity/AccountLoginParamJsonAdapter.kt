/*
 * Moshi adapter for AccountLoginParam. It reads the three string fields by name into an array,
 * keeps businessType apart, and builds the object only after the whole JSON object has been read.
 * Writing emits all four keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountLoginParamJsonAdapter(moshi: Moshi) : JsonAdapter<AccountLoginParam>() {

    /**
     * "businessType" is not a constructor parameter. It is assigned on the built object
     * afterwards; an absent loginCode keeps "ACCOUNT".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account", "password", "loginCode", "businessType")
    /**
     * One String adapter serves all three string fields; its last argument only names the field in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "account")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "businessType")

    override fun toString(): String = "GeneratedJsonAdapter(AccountLoginParam)"

    override fun fromJson(reader: JsonReader): AccountLoginParam {
        val values = arrayOfNulls<String>(3)
        var businessType: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option's index, or -1 for a name not in options; such a name
            // is skipped along with its value.
            when (val index = reader.selectName(options)) {
                // An explicit null for any of the three strings fails, loginCode included, even
                // though it has a default.
                0, 1, 2 -> values[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(options.strings()[index], options.strings()[index], reader)
                3 -> businessType = nullableListOfStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing account or password fails only after the whole object has been read.
        val account = values[0] ?: throw Util.missingProperty("account", "account", reader)
        val password = values[1] ?: throw Util.missingProperty("password", "password", reader)
        // For example, {"account":"a","password":"b"} is built with the default loginCode; with
        // "loginCode":"SMS" that value is used instead.
        return (values[2]?.let { AccountLoginParam(account, password, it) } ?: AccountLoginParam(account, password))
            .also { it.businessType = businessType }
    }

    override fun toJson(writer: JsonWriter, value: AccountLoginParam?) {
        // A null value is refused; the adapter must be wrapped in nullSafe() to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("loginCode")
        stringAdapter.toJson(writer, value.loginCode)
        writer.name("businessType")
        // A null list is written as null or left out, depending on the writer's serializeNulls
        // setting.
        nullableListOfStringAdapter.toJson(writer, value.businessType)
        writer.endObject()
    }
}
