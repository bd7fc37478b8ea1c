/*
 * Moshi adapter for OrganizationModel: fromJson matches orgId and name through options, clears one
 * mask bit per key read, then builds the model directly or through the cached defaults
 * constructor. toJson writes both keys with one shared string adapter.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import app.util.text.buildJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrganizationModelJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orgId", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.buildJsonAdapter(String::class.java, "orgId", "moshi.adapter(String::cl…mptySet(),\n      \"orgId\")")

    @Volatile
    private var constructorRef: Constructor<OrganizationModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(OrganizationModel)"
    }

    override fun fromJson(reader: JsonReader): OrganizationModel {
        reader.beginObject()

        var orgId: String? = null
        var name: String? = null
        // Bit 0 tracks orgId and bit 1 tracks name; a bit still set at the end marks a missing
        // key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orgId = stringAdapter.fromJson(reader)
                    // An explicit null for either key throws instead of becoming an empty string.
                    if (orgId == null) {
                        throw Util.unexpectedNull("orgId", "orgId", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were present; if only orgId came, mask
        // is -3 and name takes its default empty string.
        if (mask0 == -4) {
            return OrganizationModel(orgId!!, name!!)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Looked up once and stored in constructorRef; it takes both strings, the mask and
                // a marker argument passed as null.
                constructorRef = OrganizationModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(orgId, name, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: OrganizationModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("orgId")
        stringAdapter.toJson(writer, value_.orgId)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

}
