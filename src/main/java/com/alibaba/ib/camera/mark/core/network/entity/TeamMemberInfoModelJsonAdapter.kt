/*
 * Converts TeamMemberInfoModel to and from JSON with the keys name, avatar and checked. Reading
 * gathers values into locals, along with a bit mask of which defaulted parameters were supplied.
 * When checked was present it calls the primary constructor. Otherwise it calls Kotlin's synthetic
 * defaults constructor, found by reflection and cached, so checked takes its declared default.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeamMemberInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamMemberInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "avatar", "checked")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "checked")

    /**
     * Cached after the first reflective lookup; volatile so other threads see the stored
     * reference, and a race can at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TeamMemberInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TeamMemberInfoModel)"

    override fun fromJson(reader: JsonReader): TeamMemberInfoModel {
        // Bit 2 is cleared once "checked" has been read; -5 means no default is needed
        var checkedBit = -1
        // Starts as a placeholder; when checked is absent, the synthetic constructor replaces it
        // with the default because its mask bit is still set.
        var checkedLocal: Boolean? = false
        var name: String? = null
        var avatar: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar",
                    reader)
                // A JSON null fails here, so only a present boolean clears the mask bit.
                2 -> {
                    checkedLocal = booleanAdapter.fromJson(reader)
                    if (checkedLocal == null) {
                        throw Util.unexpectedNull("checked", "checked", reader)
                      }
                    checkedBit = checkedBit and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"a","avatar":"b","checked":true} gives -1 and ~4 = -5, so the primary
        // constructor runs; without checked the mask stays -1 and the else branch runs.
        return if (checkedBit == -5) {
            TeamMemberInfoModel(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
                checked = checkedLocal!!
            )
        } else {
            val localConstructor: Constructor<TeamMemberInfoModel> =
                this.constructorRef ?: TeamMemberInfoModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's signature: the three properties, then
            // the mask, then null for the marker parameter.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
                checkedLocal,
                checkedBit,
                null
            )
        }
    }

    /**
     * All three keys are always written, and checked is included even when it is false.
     */
    override fun toJson(writer: JsonWriter, value_: TeamMemberInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("checked")
        booleanAdapter.toJson(writer, value_.checked)
        writer.endObject()
    }
}
