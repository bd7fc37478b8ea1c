/*
 * Converts IBSTSData to and from JSON with Moshi. It reads only the "type" key and skips all
 * others. A bit mask records whether "type" appeared, so a missing key falls back to the data
 * class default through Kotlin's defaults constructor.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IBSTSDataJsonAdapter(moshi: Moshi) : JsonAdapter<IBSTSData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val typeAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(IBSTSData)"

    override fun fromJson(reader: JsonReader): IBSTSData? {
        reader.beginObject()
        // A fully set mask means every parameter takes its default. Reading "type" clears bit 0:
        // -1 and not 1 gives -2.
        var _mask0 = -1
        var type: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = this.typeAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means "type" was present, so the primary constructor receives it, even if
        // the JSON value was null. Otherwise the defaults constructor gets mask -1 and uses the
        // default empty ArrayList.
        return if (_mask0 == -2) {
            IBSTSData(type)
        } else {
            // The reflective constructor lookup is stored in constructorRef so later decodes reuse
            // it.
            val localConstructor = constructorRef ?: IBSTSData::class.java.getDeclaredConstructor(List::class.java, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            localConstructor.newInstance(type, _mask0, null)
        }
    }


    override fun toJson(writer: JsonWriter, value: IBSTSData?) {
        if (value == null) {
            // A null value is rejected; wrap the adapter with nullSafe to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
    @Volatile
    private var constructorRef: Constructor<IBSTSData>? = null
}
