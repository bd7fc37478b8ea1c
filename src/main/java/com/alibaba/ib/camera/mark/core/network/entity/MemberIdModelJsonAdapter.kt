/*
 * Converts MemberIdModel objects to and from JSON objects through Moshi. fromJson matches each key
 * by its index in options and reads strings with two shared adapters. It also records in a bitmask
 * which defaulted properties appeared. That mask then selects either the primary constructor or a
 * defaults constructor that is looked up reflectively once and kept in constructorRef. toJson
 * writes the five keys back in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberIdModelJsonAdapter(moshi: Moshi) : JsonAdapter<MemberIdModel>() {

    /**
     * selectName returns the index of the matched key here, so the order of these keys must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "memberId", "userId", "orgId", "orgName", "memberName")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "member")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    /**
     * Set on the first fromJson call that takes the defaults path; Volatile publishes it across
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MemberIdModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MemberIdModel)"

    override fun fromJson(reader: JsonReader): MemberIdModel {
        // Starts with all bits set. Each defaulted property found in the JSON clears its bit:
        // member 0x1, orgId 0x4, orgName 0x8, name 0x10. Bit 0x2 for userId is never cleared.
        var mask0 = -1
        var member: String? = null
        var userId: String? = null
        var orgId: String? = null
        var orgName: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null stores null here rather than the "-1" default, because
                    // the bit is still cleared.
                    member = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    // Rejects "userId": null, since the property is non-null and has no default.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                2 -> {
                    orgId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    orgName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe2 has only the four defaulted bits cleared, so this matches only when memberId,
        // orgId, orgName and memberName all appeared.
        if (mask0 == 0xffffffe2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (userId == null) {
                // Reached when the userId key never appeared.
                throw Util.missingProperty("userId", "userId", reader)
            } else {
                return MemberIdModel(
                        member = member,
                        userId = userId,
                        orgId = orgId,
                        orgName = orgName,
                        name = name
                )
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MemberIdModel> = this.constructorRef ?:
            MemberIdModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which arguments to replace. For example, JSON
            // holding only userId and memberId gives mask 0xfffffffe, so orgId, orgName and name
            // become "". The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    member,
                    userId ?: throw Util.missingProperty("userId", "userId", reader),
                    orgId,
                    orgName,
                    name,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null model throws, so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MemberIdModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberId")
        nullableStringAdapter.toJson(writer, value_.member)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("orgId")
        nullableStringAdapter.toJson(writer, value_.orgId)
        writer.name("orgName")
        nullableStringAdapter.toJson(writer, value_.orgName)
        writer.name("memberName")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
