/*
 * Maps DrawingModel to and from JSON with Moshi. Nested objects and strings go to adapters fetched
 * once in the constructor. fromJson reads each known name into a local, skips unknown ones, and
 * then copies onto a new DrawingModel only what the input contained. The two Int properties must
 * not be null when present. toJson emits every property in the order of the options table,
 * including both _extensionStr and extensionStr.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrawingModelJsonAdapter(moshi: Moshi) : JsonAdapter<DrawingModel>() {
    /**
     * selectName returns indexes 0 to 9 in this order. An entry added in the middle renumbers
     * every later when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_extensionStr", "archFileMetaInfo", "contentMD5", "extensionStr", "fileSize",
        "layoutOcfUrl", "simpleFile", "spaceInfo", "status", "uniqueKey"
    )

    /**
     * Each adapter is resolved once here and reused on every call. This one string adapter covers
     * all five string properties, and the Int adapter below serves both fileSize and status.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_extensionStr")
    private val nullableDrawingFilemetaInfoAdapter: JsonAdapter<DrawingFilemetaInfo?> = moshi.adapter(DrawingFilemetaInfo::class.java, emptySet(), "archFileMetaInfo")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fileSize")
    private val nullableDrawingFileModelAdapter: JsonAdapter<DrawingFileModel?> = moshi.adapter(DrawingFileModel::class.java, emptySet(), "simpleFile")
    private val nullableSpaceInfoAdapter: JsonAdapter<SpaceInfo?> = moshi.adapter(SpaceInfo::class.java, emptySet(), "spaceInfo")

    override fun toString(): String = "GeneratedJsonAdapter(DrawingModel)"

    override fun fromJson(reader: JsonReader): DrawingModel {
        var _extensionStr: String? = null
        var archFileMetaInfo: DrawingFilemetaInfo? = null
        var contentMD5: String? = null
        var extensionStr: String? = null
        // The Int fields need no flag, because null can only mean absent here. A present null is
        // rejected below.
        var fileSize: Int? = null
        var layoutOcfUrl: String? = null
        var simpleFile: DrawingFileModel? = null
        var spaceInfo: SpaceInfo? = null
        var status: Int? = null
        var uniqueKey: String? = null
        var _extensionStrSet = false
        var archFileMetaInfoSet = false
        var contentMD5Set = false
        var extensionStrSet = false
        var layoutOcfUrlSet = false
        var simpleFileSet = false
        var spaceInfoSet = false
        var uniqueKeySet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _extensionStr = nullableStringAdapter.fromJson(reader)
                    _extensionStrSet = true
                }
                1 -> {
                    archFileMetaInfo = nullableDrawingFilemetaInfoAdapter.fromJson(reader)
                    archFileMetaInfoSet = true
                }
                2 -> {
                    contentMD5 = nullableStringAdapter.fromJson(reader)
                    contentMD5Set = true
                }
                3 -> {
                    extensionStr = nullableStringAdapter.fromJson(reader)
                    extensionStrSet = true
                }
                4 -> {
                    fileSize = intAdapter.fromJson(reader)
                    // A JSON null for fileSize is rejected with the exception built by
                    // Util.unexpectedNull instead of being stored, because the property is a
                    // non-null Int.
                    if (fileSize == null) {
                        throw Util.unexpectedNull("fileSize", "fileSize", reader)
                    }
                }
                5 -> {
                    layoutOcfUrl = nullableStringAdapter.fromJson(reader)
                    layoutOcfUrlSet = true
                }
                6 -> {
                    simpleFile = nullableDrawingFileModelAdapter.fromJson(reader)
                    simpleFileSet = true
                }
                7 -> {
                    spaceInfo = nullableSpaceInfoAdapter.fromJson(reader)
                    spaceInfoSet = true
                }
                8 -> {
                    status = intAdapter.fromJson(reader)
                    // Same rule as fileSize: status may be absent but never null.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                9 -> {
                    uniqueKey = nullableStringAdapter.fromJson(reader)
                    uniqueKeySet = true
                }
            }
        }
        reader.endObject()

        return DrawingModel().apply {
            // The order matters here. _extensionStr is assigned first, and the extensionStr setter
            // two lines down writes the same backing field.
            // {"_extensionStr":"a","extensionStr":"b"} ends with b. With only _extensionStr
            // present, the extensionStr line assigns the getter's result, which is a, because
            // layoutOcfUrl is still unset at that point.
            this._extensionStr = if (_extensionStrSet) _extensionStr else this._extensionStr
            this.archFileMetaInfo = if (archFileMetaInfoSet) archFileMetaInfo else this.archFileMetaInfo
            this.contentMD5 = if (contentMD5Set) contentMD5 else this.contentMD5
            this.extensionStr = if (extensionStrSet) extensionStr else this.extensionStr
            // An absent key keeps the default 0. A value that is present was already checked as
            // non-null.
            this.fileSize = if (fileSize == null) this.fileSize else fileSize
            this.layoutOcfUrl = if (layoutOcfUrlSet) layoutOcfUrl else this.layoutOcfUrl
            this.simpleFile = if (simpleFileSet) simpleFile else this.simpleFile
            this.spaceInfo = if (spaceInfoSet) spaceInfo else this.spaceInfo
            this.status = if (status == null) this.status else status
            this.uniqueKey = if (uniqueKeySet) uniqueKey else this.uniqueKey
        }
    }

    override fun toJson(writer: JsonWriter, value_: DrawingModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_extensionStr")
        // _extensionStr is written before the extensionStr getter runs. For a model whose
        // extension was never read, the output can therefore hold null for _extensionStr while
        // extensionStr carries the value derived from layoutOcfUrl. That getter call also stores
        // the value on the model.
        nullableStringAdapter.toJson(writer, value_._extensionStr)
        writer.name("archFileMetaInfo")
        nullableDrawingFilemetaInfoAdapter.toJson(writer, value_.archFileMetaInfo)
        writer.name("contentMD5")
        nullableStringAdapter.toJson(writer, value_.contentMD5)
        writer.name("extensionStr")
        nullableStringAdapter.toJson(writer, value_.extensionStr)
        writer.name("fileSize")
        intAdapter.toJson(writer, value_.fileSize)
        writer.name("layoutOcfUrl")
        nullableStringAdapter.toJson(writer, value_.layoutOcfUrl)
        writer.name("simpleFile")
        nullableDrawingFileModelAdapter.toJson(writer, value_.simpleFile)
        writer.name("spaceInfo")
        nullableSpaceInfoAdapter.toJson(writer, value_.spaceInfo)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("uniqueKey")
        nullableStringAdapter.toJson(writer, value_.uniqueKey)
        writer.endObject()
    }
}
