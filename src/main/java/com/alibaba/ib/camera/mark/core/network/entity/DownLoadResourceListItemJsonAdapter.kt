/*
 * Converts DownLoadResourceListItem to and from a JSON object with the keys url, signUrl, groupId
 * and reload. fromJson reads keys in any order and records in a bit mask which ones appeared. It
 * then builds the item through the plain constructor or through the Kotlin defaults constructor,
 * which is found by reflection once and cached in constructorRef. toJson writes all four keys in a
 * fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.text.buildJsonAdapter
import java.lang.reflect.Constructor

class DownLoadResourceListItemJsonAdapter(moshi: Moshi) : JsonAdapter<DownLoadResourceListItem>() {
    /**
     * The position in this list is what selectName returns, and each position owns one mask bit:
     * url 1, signUrl 2, groupId 4, reload 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "signUrl", "groupId", "reload")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.buildJsonAdapter(String::class.java, "url", "moshi.adapter(String::cl\u2026\n      emptySet(), \"url\")")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.buildJsonAdapter(Boolean::class.java, "reload", "moshi.adapter(Boolean::c\u2026ptySet(),\n      \"reload\")")
    override fun toString(): String {
        return "GeneratedJsonAdapter(DownLoadResourceListItem)"
    }

    /**
     * Filled the first time an object lacks a key; with no locking, two threads may both run the
     * lookup, and each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DownLoadResourceListItem>? = null
    override fun fromJson(reader: JsonReader): DownLoadResourceListItem {
        reader.beginObject()
        var url: String? = null
        var signUrl: String? = null
        var groupId: String? = null
        var reload: Boolean? = false
        // With all bits set, every field still needs its default; each key that is read clears its
        // own bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so parsing goes on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    signUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    reload = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reload", "reload", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no default values are needed
        if (mask == -16) {
            // reload starts as false and is never set to null, so the !! holds.
            return DownLoadResourceListItem(url, signUrl, groupId, reload!!)
        }
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = DownLoadResourceListItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // Set bits tell the constructor which arguments to replace with defaults. For example, if
        // only url and reload are present, the mask is -1 and not 1 and not 8 = -10, so signUrl
        // and groupId become empty strings.
        val instance = constructorRef.newInstance(url, signUrl, groupId, reload, mask, null)
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: DownLoadResourceListItem?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("signUrl")
        nullableStringAdapter.toJson(writer, value_.signUrl)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("reload")
        booleanAdapter.toJson(writer, value_.reload)
        writer.endObject()
    }
}
