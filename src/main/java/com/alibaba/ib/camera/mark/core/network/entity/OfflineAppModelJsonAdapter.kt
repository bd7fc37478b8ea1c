/*
 * Converts OfflineAppModel to and from JSON with Moshi. fromJson walks the object's keys, matches
 * each against options by index, decodes it with the adapter for its type and clears that field's
 * bit in a mask. Once the object ends, the mask decides whether the plain constructor or a
 * defaults constructor found by reflection builds the model. toJson writes all eight keys in a
 * fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import app.util.text.buildJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfflineAppModelJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineAppModel>() {

    /**
     * Key order here fixes the indices selectName returns, from scenes at 0 to selected at 7, and
     * these must match the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scenes", "name", "id", "offlineId", "icon", "defaultSelected", "permissions", "selected")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.buildJsonAdapter(String::class.java, "scenes", "moshi.adapter(String::cl…    emptySet(), \"scenes\")")
    private val stringAdapter: JsonAdapter<String> = moshi.buildJsonAdapter(String::class.java, "name", "moshi.adapter(String::cl…emptySet(),\n      \"name\")")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.buildJsonAdapter(Boolean::class.java, "defaultSelected", "moshi.adapter(Boolean::c…\n      \"defaultSelected\")")

    /**
     * Filled on the first read that lacks a key and reused afterwards; volatile so a reference
     * written by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<OfflineAppModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(OfflineAppModel)"
    }

    override fun fromJson(reader: JsonReader): OfflineAppModel {
        reader.beginObject()

        var scenes: String? = null
        var name: String? = null
        var id: String? = null
        var offlineId: String? = null
        var icon: String? = null
        var permissions: String? = null
        // All bits start set, and reading field n clears bit 1 shl n, so a bit still set at the
        // end marks an absent key whose declared default should apply.
        var mask0 = -1
        var defaultSelected: Boolean? = false
        var selected: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value alike, so extra fields do not fail
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    scenes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    // A non-null property rejects an explicit JSON null with an error naming the
                    // key, rather than falling back to its default.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    offlineId = stringAdapter.fromJson(reader)
                    if (offlineId == null) {
                        throw Util.unexpectedNull("offlineId", "offlineId", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    defaultSelected = booleanAdapter.fromJson(reader)
                    if (defaultSelected == null) {
                        throw Util.unexpectedNull("defaultSelected", "defaultSelected", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    permissions = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    selected = booleanAdapter.fromJson(reader)
                    if (selected == null) {
                        throw Util.unexpectedNull("selected", "selected", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low eight bits cleared is -256, meaning every key was present, so the
        // primary constructor is enough.
        if (mask0 == -256) {
            return OfflineAppModel(scenes, name!!, id, offlineId!!, icon, defaultSelected!!, permissions, selected!!)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Kotlin's synthetic defaults constructor takes the eight values plus the int mask
                // and a marker, in the data class's parameter order.
                constructorRef = OfflineAppModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.java, String::class.java, Boolean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // Example: JSON with only name and offlineId clears bits 2 and 8, leaving mask -11, so
            // the other six properties get their declared defaults.
            return constructorRef.newInstance(scenes, name, id, offlineId, icon, defaultSelected, permissions, selected, mask0, null)
        }

    }

    /**
     * Writes every property, including null ones, in the same key order as options, using the
     * non-null adapter for name and offlineId.
     */
    override fun toJson(writer: JsonWriter, value_: OfflineAppModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("scenes")
        nullableStringAdapter.toJson(writer, value_.scenes)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("offlineId")
        stringAdapter.toJson(writer, value_.offlineId)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("defaultSelected")
        booleanAdapter.toJson(writer, value_.defaultSelected)

        writer.name("permissions")
        nullableStringAdapter.toJson(writer, value_.permissions)

        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)

        writer.endObject()
    }

}
