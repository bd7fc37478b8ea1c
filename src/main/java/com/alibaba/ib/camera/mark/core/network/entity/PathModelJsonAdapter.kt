/*
 * Converts between JSON objects and PathModel values using Moshi, reading ten named fields and
 * writing them back in one fixed order. Reading walks the object once and matches each name
 * against the options table by index. It stores each value in a nullable local, then checks after
 * the object closes that every required field arrived. Because projectId has a default, a bit mask
 * records whether it was read, and that mask picks either the plain constructor or a cached
 * reflective one that applies the default. Writing uses no mask and emits all ten names.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PathModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PathModel>() {
    /**
     * The order here fixes the index that selectName returns, so the numbered when branches in
     * fromJson depend on it; adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "appId",
            "creator",
            "creatorName",
            "filePath",
            "fileSize",
            "fileType",
            "folderPath",
            "md5sum",
            "name",
            "projectId",
    )

    /**
     * One String adapter serves all nine string fields for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "appId",
    )

    /**
     * Built for the primitive long type, so fileSize is read and written as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "fileSize",
    )

    /**
     * Holds the reflective constructor after its first lookup, which only happens when projectId
     * is absent; Volatile makes the stored reference visible across threads, though two first
     * calls at once may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PathModel>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PathModel").append(')')
    }

    /**
     * Each field sits in a nullable local so a name that never appears can be told apart from one
     * that was read; if a name repeats, the later value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): PathModel {
        var appId: String? = null
        var creator: String? = null
        var creatorName: String? = null
        var filePath: String? = null
        var fileSize: Long? = null
        var fileType: String? = null
        var folderPath: String? = null
        var md5sum: String? = null
        var name: String? = null
        var projectId: String? = null

        reader.beginObject()
        // Only projectId has a default value, so only its bit is tracked.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here with unexpectedNull, while a field
                    // that is simply absent is only reported as missing after the whole object has
                    // been read.
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                            "appId", reader)
                }
                1 -> {
                    creator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator",
                            "creator", reader)
                }
                2 -> {
                    creatorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorName",
                            "creatorName", reader)
                }
                3 -> {
                    filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath",
                            "filePath", reader)
                }
                4 -> {
                    fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
                            "fileSize", reader)
                }
                5 -> {
                    fileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType",
                            "fileType", reader)
                }
                6 -> {
                    folderPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderPath",
                            "folderPath", reader)
                }
                7 -> {
                    md5sum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("md5sum",
                            "md5sum", reader)
                }
                8 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                9 -> {
                    projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
                            "projectId", reader)
                    // Cleared only after a non-null projectId was stored, so a cleared bit
                    // guarantees the cast to String below succeeds.
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input containing projectId the mask is 0xfffffdff and the ordinary constructor is
        // used; without it the mask stays -1 and the reflective branch runs.
        if (mask == 0xfffffdff.toInt()) {
            return PathModel(
                    appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
                    creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
                    creatorName = creatorName ?: throw Util.missingProperty("creatorName", "creatorName", reader),
                    filePath = filePath ?: throw Util.missingProperty("filePath", "filePath", reader),
                    fileSize = fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader),
                    fileType = fileType ?: throw Util.missingProperty("fileType", "fileType", reader),
                    folderPath = folderPath ?: throw Util.missingProperty("folderPath", "folderPath", reader),
                    md5sum = md5sum ?: throw Util.missingProperty("md5sum", "md5sum", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    projectId = projectId as String
            )
        } else {
            // The synthetic constructor takes the ten fields plus the int mask and a marker type;
            // it is looked up once and kept in constructorRef.
            val localConstructor: Constructor<PathModel> = this.constructorRef ?: PathModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With projectId's bit still set in mask, Kotlin's default-argument constructor
            // ignores the null passed for projectId and uses its declared default; the final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                    appId ?: throw Util.missingProperty("appId", "appId", reader),
                    creator ?: throw Util.missingProperty("creator", "creator", reader),
                    creatorName ?: throw Util.missingProperty("creatorName", "creatorName", reader),
                    filePath ?: throw Util.missingProperty("filePath", "filePath", reader),
                    fileSize ?: throw Util.missingProperty("fileSize", "fileSize", reader),
                    fileType ?: throw Util.missingProperty("fileType", "fileType", reader),
                    folderPath ?: throw Util.missingProperty("folderPath", "folderPath", reader),
                    md5sum ?: throw Util.missingProperty("md5sum", "md5sum", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    projectId,
                    mask,
                    null
            )
        }
    }

    /**
     * A null model throws, so nullable values must go through nullSafe(); otherwise all ten fields
     * are written in the options order.
     */
    override fun toJson(writer: JsonWriter, value_: PathModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        this.stringAdapter.toJson(writer, value_.appId)
        writer.name("creator")
        this.stringAdapter.toJson(writer, value_.creator)
        writer.name("creatorName")
        this.stringAdapter.toJson(writer, value_.creatorName)
        writer.name("filePath")
        this.stringAdapter.toJson(writer, value_.filePath)
        writer.name("fileSize")
        this.longAdapter.toJson(writer, value_.fileSize)
        writer.name("fileType")
        this.stringAdapter.toJson(writer, value_.fileType)
        writer.name("folderPath")
        this.stringAdapter.toJson(writer, value_.folderPath)
        writer.name("md5sum")
        this.stringAdapter.toJson(writer, value_.md5sum)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("projectId")
        this.stringAdapter.toJson(writer, value_.projectId)
        writer.endObject()
    }
}
