/*
 * Reads and writes BeaconPositionModel as JSON with four string keys. fromJson collects the values
 * and a bit mask that records which keys appeared. When all four keys are present, it calls the
 * normal constructor. Otherwise it calls Kotlin's synthetic defaults constructor, found by
 * reflection, so missing keys take the data class defaults. The reflected constructor is cached in
 * a volatile field for later calls.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BeaconPositionModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BeaconPositionModel>() {
    /**
     * The positions 0 to 3 match the mask bits 1, 2, 4 and 8 that are cleared in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "fileId", "type")

    /**
     * One non-null String adapter serves all four keys, and a JSON null for any key throws below.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<BeaconPositionModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BeaconPositionModel)"

    override fun fromJson(reader: JsonReader): BeaconPositionModel {
        var name0: String? = null
        var id0: String? = null
        var fileId0: String? = null
        var type0: String? = null
        // The mask starts with every bit set, and reading a key clears that key's bit. A bit that
        // stays set tells the defaults constructor to use that parameter's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name0 = stringAdapter.fromJson(reader)
                    if (name0 == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    // For example, if only name is read, the mask becomes -1 and ~1, which is -2.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id0 = stringAdapter.fromJson(reader)
                    if (id0 == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fileId0 = stringAdapter.fromJson(reader)
                    if (fileId0 == null) {
                        throw Util.unexpectedNull("fileId", "fileId", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    type0 = stringAdapter.fromJson(reader)
                    if (type0 == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so it means all four keys were read and no
        // holder is null. A repeated key clears the same bit again, and its last value is the one
        // kept.
        if (mask0 == -16) {
            return BeaconPositionModel(
                    name = name0 as String,
                    id = id0 as String,
                    fileId = fileId0 as String,
                    type = type0 as String
            )
        } else {
            // The signature is four Strings, the Int mask and the marker type, which is the shape
            // Kotlin gives a defaults constructor.
            val localConstructor = this.constructorRef ?:
                    BeaconPositionModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                this@BeaconPositionModelJsonAdapter.constructorRef = this
            }
            // Missing values are passed as null and replaced according to the mask, and the final
            // null fills the marker parameter.
            return localConstructor.newInstance(
                    name0,
                    id0,
                    fileId0,
                    type0,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BeaconPositionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, because every field is non-null.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
