/*
 * Converts DownLoadResourceVirtualPath to and from a JSON object with one virtualPath key and
 * ignores any other keys. fromJson records in mask bit 1 whether the key appeared and picks the
 * plain constructor or the cached reflective defaults constructor from that.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.text.buildJsonAdapter
import java.lang.reflect.Constructor

class DownLoadResourceVirtualPathJsonAdapter(moshi: Moshi) : JsonAdapter<DownLoadResourceVirtualPath>() {
    private val options: JsonReader.Options = JsonReader.Options.of("virtualPath")
    /**
     * This adapter accepts nullable strings, so a JSON null is read and kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.buildJsonAdapter(String::class.java, "virtualPath", "moshi.adapter(String::cl\u2026mptySet(), \"virtualPath\")")
    override fun toString(): String {
        return "GeneratedJsonAdapter(DownLoadResourceVirtualPath)"
    }

    @Volatile
    private var constructorRef: Constructor<DownLoadResourceVirtualPath>? = null
    override fun fromJson(reader: JsonReader): DownLoadResourceVirtualPath {
        reader.beginObject()
        var virtualPath: String? = null
        // For example, an empty object leaves the mask at -1, while a virtualPath key, even one
        // set to null, clears bit 1 and gives -2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    virtualPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no default values are needed
        if (mask == -2) {
            // The key was present, so an explicit null stays null instead of becoming the empty
            // default.
            return DownLoadResourceVirtualPath(virtualPath)
        }
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = DownLoadResourceVirtualPath::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // Reached only with a mask of -1, where the defaults constructor ignores the passed null
        // and uses the empty string.
        val instance = constructorRef.newInstance(virtualPath, mask, null)
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: DownLoadResourceVirtualPath?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("virtualPath")
        nullableStringAdapter.toJson(writer, value_.virtualPath)
        writer.endObject()
    }
}
