/*
 * Converts DrawingFileModel to and from JSON with Moshi. fromJson walks the object's members once,
 * keeps the three known string properties and skips everything else. It then copies onto a new
 * DrawingFileModel only the properties that appeared. toJson always writes all three names. The
 * options order fixes the indexes matched in fromJson, so the two must change together.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DrawingFileModelJsonAdapter(moshi: Moshi) : JsonAdapter<DrawingFileModel>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fileId", "fileName", "projectId")

    /**
     * One string adapter is shared by all three properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fileId")

    override fun toString(): String = "GeneratedJsonAdapter(DrawingFileModel)"

    override fun fromJson(reader: JsonReader): DrawingFileModel {
        var fileId: String? = null
        var fileName: String? = null
        var projectId: String? = null
        // These flags tell an absent key from one present with null. A present key, even with
        // null, overwrites the constructor default. An absent key leaves it alone.
        var fileIdSet = false
        var fileNameSet = false
        var projectIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name gives -1. Its name and its whole value, nested objects
                    // included, are consumed so that the loop stays in step with the next member.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                    fileIdSet = true
                }
                1 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    fileNameSet = true
                }
                2 -> {
                    projectId = nullableStringAdapter.fromJson(reader)
                    projectIdSet = true
                }
            }
        }
        reader.endObject()

        // Example: {"fileId":"f1","extra":1} gives fileId f1, while fileName and projectId keep
        // whatever DrawingFileModel() sets.
        return DrawingFileModel().apply {
            this.fileId = if (fileIdSet) fileId else this.fileId
            this.fileName = if (fileNameSet) fileName else this.fileName
            this.projectId = if (projectIdSet) projectId else this.projectId
        }
    }

    override fun toJson(writer: JsonWriter, value_: DrawingFileModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("projectId")
        nullableStringAdapter.toJson(writer, value_.projectId)
        writer.endObject()
    }
}
