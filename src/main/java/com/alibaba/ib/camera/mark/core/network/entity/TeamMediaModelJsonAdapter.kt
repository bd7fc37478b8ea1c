/*
 * Converts TeamMediaModel between JSON and Kotlin objects for Moshi. fromJson matches each key to
 * an index in the options table, reads the value with one of four typed adapters that Moshi
 * supplies at construction, and clears one mask bit for each property seen. If all sixteen
 * properties were seen, it calls the primary constructor. Otherwise it calls the Kotlin
 * default-argument constructor, looked up once by reflection and cached, so missing properties get
 * their declared defaults. toJson writes all sixteen properties in declaration order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

public class TeamMediaModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeamMediaModel>() {
    /**
     * The order of these keys fixes the index that selectName returns, so id is 0 and userName is
     * 15. Reordering this list without changing the when branches to match would put values into
     * the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "fileName", "accessUrl",
            "signAccessUrl", "thumb", "thumbUrl",
            "fileSize", "fileType", "gmtCreate",
            "projectName", "projectId", "orientation",
            "content", "userId", "memberId",
            "userName")

    /**
     * A single instance serves all thirteen String properties; the trailing name is only the
     * property it was first looked up for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "fileSize")

    /**
     * This adapter is for gmtCreate's primitive long, the only non-nullable property; fromJson
     * rejects a null result from it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "gmtCreate")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "orientation")

    @Volatile
    private var constructorRef: Constructor<TeamMediaModel>? = null
    /**
     * A key repeated within one object keeps its last value. Unknown keys are skipped, so extra
     * fields never make parsing fail.
     */
    override fun fromJson(reader: JsonReader): TeamMediaModel {
        var id: String? = null
        var fileName: String? = null
        var accessUrl: String? = null
        var signAccessUrl: String? = null
        var thumb: String? = null
        var thumbUrl: String? = null
        var fileSize: Long? = null
        var fileType: String? = null
        var gmtCreate: Long = 0L
        var projectName: String? = null
        var projectId: String? = null
        var orientation: Int? = null
        var content: String? = null
        var userId: String? = null
        var memberId: String? = null
        var userName: String? = null

        reader.beginObject()
        // Each bit stays set while its property is absent from the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // The name and the value must both be consumed so the reader ends up on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 records that id was present. Each later branch clears bit n,
                    // worth 2 to the n, for index n.
                    mask = mask and 1.inv()
                    continue
                }
                1 -> {
                    fileName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                    continue
                }
                2 -> {
                    accessUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                    continue
                }
                3 -> {
                    signAccessUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                    continue
                }
                4 -> {
                    thumb = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                    continue
                }
                5 -> {
                    thumbUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                    continue
                }
                6 -> {
                    fileSize = this.nullableLongAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                    continue
                }
                7 -> {
                    fileType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                    continue
                }
                8 -> {
                    // An explicit JSON null fails with a JsonDataException that names the property
                    // and the reader path. An absent gmtCreate is not an error: it falls back to
                    // 0L through the default constructor.
                    gmtCreate = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gmtCreate", "gmtCreate", reader)
                    mask = mask and 256.inv()
                    continue
                }
                9 -> {
                    projectName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                    continue
                }
                10 -> {
                    projectId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                    continue
                }
                11 -> {
                    orientation = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                    continue
                }
                12 -> {
                    content = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                    continue
                }
                13 -> {
                    userId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                    continue
                }
                14 -> {
                    memberId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                    continue
                }
                15 -> {
                    userName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                    continue
                }
            }
        }
        reader.endObject()
        // When all 16 keys are seen, bits 0 to 15 are cleared and the upper 16 stay set, so -1
        // becomes 0xFFFF0000, which is -65536. If only thumb was missing, bit 4 (value 16) stays
        // set, the mask is -65520, and the else branch runs.
        return if (mask == -65536) {

            TeamMediaModel(
                id,
                fileName,
                accessUrl,
                signAccessUrl,
                thumb,
                thumbUrl,
                fileSize,
                fileType,
                gmtCreate,
                projectName,
                projectId,
                orientation,
                content,
                userId,
                memberId,
                userName)
        } else {
            // Some properties were missing: the synthetic constructor fills in their defaults
            var constructor = this.constructorRef
            if (constructor == null) {
                // This list must match the synthetic constructor Kotlin emits for default
                // arguments. It gives the 16 property types in order, with boxed Long and Int for
                // the nullable ones and primitive long for gmtCreate, followed by an int bitmask
                // and the DefaultConstructorMarker.
                constructor =
                    TeamMediaModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Long::class.javaObjectType, String::class.java,
                        Long::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)

                this.constructorRef = constructor
            }

            // Each set bit in mask makes the constructor use the declared default for that
            // parameter. The trailing null fills the marker slot.
            constructor.newInstance(
                id,
                fileName,
                accessUrl,
                signAccessUrl,
                thumb,
                thumbUrl,
                fileSize,
                fileType,
                gmtCreate,
                projectName,
                projectId,
                orientation,
                content,
                userId,
                memberId,
                userName,
                mask,
                null
            )
        }
    }

    /**
     * Nulls are passed on to the nullable adapters rather than skipped, so the writer's own null
     * handling decides how they appear.
     */
    override fun toJson(writer: JsonWriter, value_: TeamMediaModel?): Unit {
        // A null model is refused with a NullPointerException; callers that need to write nulls
        // must wrap this adapter in nullSafe().
        val nonNullValue = Objects.requireNonNull<TeamMediaModel>(value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, nonNullValue.id)
        writer.name("fileName")
        this.nullableStringAdapter.toJson(writer, nonNullValue.fileName)
        writer.name("accessUrl")
        this.nullableStringAdapter.toJson(writer, nonNullValue.accessUrl)
        writer.name("signAccessUrl")
        this.nullableStringAdapter.toJson(writer, nonNullValue.signAccessUrl)
        writer.name("thumb")
        this.nullableStringAdapter.toJson(writer, nonNullValue.thumb)
        writer.name("thumbUrl")
        this.nullableStringAdapter.toJson(writer, nonNullValue.thumbUrl)
        writer.name("fileSize")
        this.nullableLongAdapter.toJson(writer, nonNullValue.fileSize)
        writer.name("fileType")
        this.nullableStringAdapter.toJson(writer, nonNullValue.fileType)
        writer.name("gmtCreate")
        this.longAdapter.toJson(writer, nonNullValue.gmtCreate)
        writer.name("projectName")
        this.nullableStringAdapter.toJson(writer, nonNullValue.projectName)
        writer.name("projectId")
        this.nullableStringAdapter.toJson(writer, nonNullValue.projectId)
        writer.name("orientation")
        this.nullableIntAdapter.toJson(writer, nonNullValue.orientation)
        writer.name("content")
        this.nullableStringAdapter.toJson(writer, nonNullValue.content)
        writer.name("userId")
        this.nullableStringAdapter.toJson(writer, nonNullValue.userId)
        writer.name("memberId")
        this.nullableStringAdapter.toJson(writer, nonNullValue.memberId)
        writer.name("userName")
        this.nullableStringAdapter.toJson(writer, nonNullValue.userName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TeamMediaModel)"
    }
}
