/*
 * Reads and writes ModifyUserInfoParam as a JSON object with string keys "name" and "avatar". Only
 * avatar has a constructor default, so only its presence is tracked in the mask. When avatar
 * appeared, fromJson calls the constructor directly. Otherwise a cached synthetic defaults
 * constructor supplies avatar's declared default. name stays null when missing, and unknown keys
 * are skipped.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModifyUserInfoParamJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyUserInfoParam>() {

    /**
     * Index 0 is name and index 1 is avatar; avatar's index matches the mask bit cleared for it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "avatar")

    /**
     * The same nullable String adapter is used for both name and avatar.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "name")

    @Volatile
    private var constructorRef: Constructor<ModifyUserInfoParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModifyUserInfoParam)"

    override fun fromJson(reader: JsonReader): ModifyUserInfoParam {
        var name: String? = null
        var avatar: String? = null
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No mask bit is cleared because name has no default; a missing or null name
                    // simply reaches the constructor as null.
                    name = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 records that avatar was present, so a JSON null is kept
                    // instead of being replaced by the default.
                    mask0 = mask0 and (2.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD has only bit 1 cleared. Example: {"name":"a"} leaves mask0 at -1, so the else
        // branch runs and avatar takes its default empty string.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            return ModifyUserInfoParam(
                    name = name,
                    avatar = avatar
            )
        } else {
            // Signature (String, String, int mask, marker) selects the Kotlin defaults
            // constructor; it is looked up once and cached in constructorRef.
            val localConstructor: Constructor<ModifyUserInfoParam> = this.constructorRef
                    ?: ModifyUserInfoParam::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    name,
                    avatar, mask0, null
            )
        }
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe(); otherwise both name and
     * avatar are always written.
     */
    override fun toJson(writer: JsonWriter, value_: ModifyUserInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
