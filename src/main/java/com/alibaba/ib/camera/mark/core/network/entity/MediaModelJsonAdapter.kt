/*
 * Converts MediaModel to and from JSON with Moshi, using nested, string and long adapters taken
 * once from the Moshi instance. fromJson reads each known key into a local and tracks in a bit
 * mask which defaulted parameters were left unset. It then builds the model through either the
 * primary constructor or Kotlin's synthetic defaults constructor, which is found by reflection and
 * cached. toJson writes the nine keys in fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaModel>() {
    /**
     * selectName returns the index of the matched name in this list, and fromJson's when branches
     * are numbered to match, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attachment", "exifInfo",
        "position", "userId", "projectId", "projectName", "content", "photoTime", "group")

    private val fileModelAdapter: JsonAdapter<FileModel> = moshi.adapter(FileModel::class.java,
        emptySet(), "attachment")

    private val exifModelAdapter: JsonAdapter<ExifModel> = moshi.adapter(ExifModel::class.java,
        emptySet(), "exifInfo")

    /**
     * Only position uses a nullable adapter; for every other key fromJson rejects a JSON null.
     */
    private val nullableBeaconPositionModelAdapter: JsonAdapter<BeaconPositionModel?> =
        moshi.adapter(BeaconPositionModel::class.java, emptySet(), "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "projectId")

    @Volatile
    private var constructorRef: Constructor<MediaModel>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("MediaModel")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MediaModel {
        // Each bit stands for one constructor parameter in declaration order, and a set bit means
        // use the default. Starting at -1 applies all defaults; only group (index 10, bit 0x400)
        // can be cleared, since mediaId and contentUri are never read.
        var mask0: Int = -1
        var attachment: FileModel? = null
        var exifInfo: ExifModel? = null
        var position: BeaconPositionModel? = null
        var userId: String? = null
        var projectId: Long? = null
        var projectName: String? = null
        var content: String? = null
        var photoTime: Long? = null
        var group: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values; a repeated known key just
                    // overwrites the earlier local.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here with unexpectedNull, while a key absent entirely fails
                // only after the object ends, with missingProperty.
                0 -> attachment = fileModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "attachment", "attachment", reader)
                1 -> exifInfo = exifModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "exifInfo", "exifInfo", reader)
                // Neither a null nor an absent position raises an error.
                2 -> position = nullableBeaconPositionModelAdapter.fromJson(reader)
                3 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "userId", reader)
                4 -> projectId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
                    "projectId", reader)
                5 -> projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "projectName", "projectName", reader)
                6 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "content", reader)
                7 -> photoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoTime",
                    "photoTime", reader)
                8 -> {
                    group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
                        reader)
                    // Marks group as supplied: -1 and not 0x400 gives -1025.
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -1025 means only group was given, so named arguments suffice and Kotlin fills mediaId
        // with -1L and contentUri with "".
        return if (mask0 == -1025) {
            MediaModel(attachment = attachment ?: throw Util.missingProperty("attachment", "attachment", reader),
                exifInfo = exifInfo ?: throw Util.missingProperty("exifInfo", "exifInfo", reader),
                position = position, userId = userId ?: throw Util.missingProperty("userId",
                    "userId", reader), projectId = projectId ?: throw Util.missingProperty(
                    "projectId", "projectId", reader), projectName = projectName ?: throw
                    Util.missingProperty("projectName", "projectName", reader), content = content ?:
                throw Util.missingProperty("content", "content", reader), photoTime = photoTime ?:
                throw Util.missingProperty("photoTime", "photoTime", reader), group = group as String)
        } else {
            // Reached when group was absent: the synthetic constructor takes the eleven
            // properties, the Int mask and a marker, and applies the default "person".
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MediaModel> = this.constructorRef ?:
            MediaModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, FileModel::class.java,
                ExifModel::class.java, BeaconPositionModel::class.java,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The 0L and nulls for mediaId, contentUri and group are ignored because their mask
            // bits remain set.
            localConstructor.newInstance(
                0L,
                null,
                attachment ?: throw Util.missingProperty("attachment", "attachment", reader),
                exifInfo ?: throw Util.missingProperty("exifInfo", "exifInfo", reader),
                position,
                userId ?: throw Util.missingProperty("userId", "userId", reader),
                projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
                projectName ?: throw Util.missingProperty("projectName", "projectName", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                photoTime ?: throw Util.missingProperty("photoTime", "photoTime", reader),
                group,
                mask0, null)
        }
    }

    /**
     * A null model throws rather than writing JSON null; wrap the adapter with nullSafe() for
     * that.
     */
    override fun toJson(writer: JsonWriter, value_: MediaModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // mediaId and contentUri are not written, so a round trip resets them to defaults.
        writer.beginObject()
        writer.name("attachment")
        fileModelAdapter.toJson(writer, value_.attachment)
        writer.name("exifInfo")
        exifModelAdapter.toJson(writer, value_.exifInfo)
        writer.name("position")
        nullableBeaconPositionModelAdapter.toJson(writer, value_.position)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("projectId")
        longAdapter.toJson(writer, value_.projectId)
        writer.name("projectName")
        stringAdapter.toJson(writer, value_.projectName)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("photoTime")
        longAdapter.toJson(writer, value_.photoTime)
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
