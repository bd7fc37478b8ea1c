/*
 * Converts TeamValidCodeModel to and from a JSON object with the single key bizId, using a mask
 * bit to decide whether the constructor default applies.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeamValidCodeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamValidCodeModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bizId")

    /**
     * Nullable, so a JSON null for bizId is accepted and kept as null rather than raising an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bizId")

    @Volatile
    private var constructorRef: Constructor<TeamValidCodeModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TeamValidCodeModel)"

    override fun fromJson(reader: JsonReader): TeamValidCodeModel {
        var bizId: String? = null
        // Bit 0 is cleared once "bizId" has been read; -2 means no default is needed
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bizId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"bizId":null} gives mask -2 and a model whose bizId is null, while {} keeps
        // mask -1, so the synthetic constructor below applies the declared default instead.
        if (mask0 == -2) {
            return TeamValidCodeModel(
                bizId = bizId
            )
        }
        // The reflective lookup runs at most once per adapter in the normal case, and the result
        // is kept in constructorRef for later reads.
        val localConstructor: Constructor<TeamValidCodeModel> = this.constructorRef ?:
        TeamValidCodeModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(bizId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TeamValidCodeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bizId")
        nullableStringAdapter.toJson(writer, value_.bizId)
        writer.endObject()
    }
}
