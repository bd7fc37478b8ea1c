/*
 * Converts IgnoreCrashListBean to and from JSON under the single key ignoreCrashList, handing the
 * list to an adapter Moshi resolves for a List of IgnoreCrashItem. One mask bit tracks whether the
 * key appeared, which selects either the direct constructor or the reflective defaults
 * constructor.
 */
package com.alibaba.ib.camera.mark.core.protect.bean

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


import java.lang.reflect.Constructor

class IgnoreCrashListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IgnoreCrashListBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ignoreCrashList")

    private val ignoreCrashListAdapter: JsonAdapter<List<IgnoreCrashItem>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    IgnoreCrashItem::class.java), emptySet(), "ignoreCrashList")

    @Volatile
    private var constructorRef: Constructor<IgnoreCrashListBean>? = null

    override fun fromJson(reader: JsonReader): IgnoreCrashListBean {
        var ignoreCrashList: List<IgnoreCrashItem>? = null
        // Bit 0 stays set until ignoreCrashList is read, and an unknown key leaves the mask
        // unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for the list throws rather than falling back to the
                    // empty default.
                    ignoreCrashList = ignoreCrashListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ignoreCrashList", "ignoreCrashList", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"ignoreCrashList":[]} gives mask0 0xfffffffe and uses the direct constructor,
        // while {} leaves mask0 at -1, so the defaults constructor supplies an empty list.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present, invoke the constructor.
            IgnoreCrashListBean(
                    ignoreCrashList = ignoreCrashList as MutableList<IgnoreCrashItem>
            )
        } else {
            // The constructor, which takes the mask and marker parameters, is found once by
            // reflection and then cached in the volatile field.
            val localConstructor: Constructor<IgnoreCrashListBean> = this.constructorRef ?:
                    IgnoreCrashListBean::class.java.getDeclaredConstructor(MutableList::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    ignoreCrashList,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IgnoreCrashListBean?) {
        // A null value is refused here, so callers that need null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ignoreCrashList")
        ignoreCrashListAdapter.toJson(writer, value.ignoreCrashList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IgnoreCrashListBean)"
    }
}
