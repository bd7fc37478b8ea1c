/*
 * Converts between JSON objects and BeaconInfoModel using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table, decodes the value with one of four shared
 * nullable adapters, and clears that field's bit in an int mask, while unknown keys are skipped.
 * If all 24 keys were seen, the public constructor is called directly. Otherwise a reflectively
 * found defaults constructor, cached after first use, receives the mask so that absent fields keep
 * the model's own defaults. toJson writes every field name in the same order as the table.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Built with the Moshi instance that supplies the four value adapters, all resolved once when the
 * adapter is created.
 */
class BeaconInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeaconInfoModel>() {
    /**
     * The index of a name in this table is what selectName returns, and fromJson's branch numbers
     * and mask bits follow the same order, so index i clears bit i; reordering or inserting a name
     * shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "projectId", "projectName",
        "areaId", "areaName", "buildId", "buildName", "floorId", "floorName", "majorId", "minorId",
        "blockId", "blockName", "blockAoi", "lbsFileId", "beaconLng", "beaconLat", "baseLng",
        "baseLat", "baseGpsLng", "baseGpsLat", "isDeleted", "gmtCreate", "gmtModified")

    /**
     * One adapter per value type is shared by all fields of that type, so the 15 string fields all
     * decode through this one; the field name argument only appears in Moshi's lookup error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed type from javaObjectType lets a JSON null arrive as a Kotlin null instead of
     * failing on a primitive double.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "beaconLng")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "isDeleted")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "gmtCreate")

    @Volatile
    private var constructorRef: Constructor<BeaconInfoModel>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BeaconInfoModel {
        reader.beginObject()
        // Every slot starts null, so a key that never appears and a key sent as JSON null hold the
        // same value here; only mask0 tells the two cases apart.
        var id: String? = null
        var projectId: String? = null
        var projectName: String? = null
        var areaId: String? = null
        var areaName: String? = null
        var buildId: String? = null
        var buildName: String? = null
        var floorId: String? = null
        var floorName: String? = null
        var majorId: String? = null
        var minorId: String? = null
        var blockId: String? = null
        var blockName: String? = null
        var blockAoi: String? = null
        var lbsFileId: String? = null
        var beaconLng: Double? = null
        var beaconLat: Double? = null
        var baseLng: Double? = null
        var baseLat: Double? = null
        var baseGpsLng: Double? = null
        var baseGpsLat: Double? = null
        var isDeleted: Int? = null
        var gmtCreate: Long? = null
        var gmtModified: Long? = null
        // All 32 bits start set, and a set bit i means field i has not been read yet; once all 24
        // fields are read, bits 0 to 23 are clear and the mask equals 0xff000000.
        var mask0 = -1
        while (reader.hasNext()) {
            // A key that appears twice is decoded again and overwrites the earlier value; its bit
            // is already clear, so the mask is unaffected.
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key outside the table, selectName returns -1 without consuming the
                    // name, so the name has to be skipped before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Bit 0 cleared: 0xfffffffe is every bit except the lowest, and each later
                    // branch clears the next bit up in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    projectId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    projectName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    areaId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    areaName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    buildId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    buildName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    floorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    floorName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    majorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    minorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    blockId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    blockName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    blockAoi = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    lbsFileId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    beaconLng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    beaconLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    baseLng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    baseLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    baseGpsLng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    baseGpsLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    isDeleted = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    gmtCreate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    gmtModified = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: JSON holding only id and isDeleted clears bits 0 and 21, leaving 0xffdffffe, so
        // this test fails and the defaults constructor runs with bits 1 to 20, 22 and 23 still
        // set.
        return if (mask0 == 0xff000000.toInt()) {
            BeaconInfoModel(
                id,
                projectId,
                projectName,
                areaId,
                areaName,
                buildId,
                buildName,
                floorId,
                floorName,
                majorId,
                minorId,
                blockId,
                blockName,
                blockAoi,
                lbsFileId,
                beaconLng,
                beaconLat,
                baseLng,
                baseLat,
                baseGpsLng,
                baseGpsLat,
                isDeleted,
                gmtCreate,
                gmtModified
            )
        } else {
            // Some fields were absent: the synthetic defaults constructor fills them in from the mask.
            val localConstructor = this.constructorRef ?:
                BeaconInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Double::class.java,
                    java.lang.Double::class.java,
                    java.lang.Double::class.java,
                    java.lang.Double::class.java,
                    java.lang.Double::class.java,
                    java.lang.Double::class.java,
                    Integer::class.java,
                    java.lang.Long::class.java,
                    java.lang.Long::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments must match the declared parameter list exactly: the 24 field values in
            // table order, then the mask as a primitive int, then null for the marker parameter.
            // Kotlin's defaults constructor substitutes the declared default for each parameter
            // whose mask bit is set and keeps the passed value otherwise, so an explicit JSON null
            // still overrides a default.
            localConstructor.newInstance(
                id,
                projectId,
                projectName,
                areaId,
                areaName,
                buildId,
                buildName,
                floorId,
                floorName,
                majorId,
                minorId,
                blockId,
                blockName,
                blockAoi,
                lbsFileId,
                beaconLng,
                beaconLat,
                baseLng,
                baseLat,
                baseGpsLng,
                baseGpsLat,
                isDeleted,
                gmtCreate,
                gmtModified,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BeaconInfoModel?) {
        // A null model throws at once; callers must wrap the adapter with nullSafe() to write JSON
        // null for a missing model.
        val value1 = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every name is written, even for null fields; whether a null value is actually emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value1.id)
        writer.name("projectId")
        nullableStringAdapter.toJson(writer, value1.projectId)
        writer.name("projectName")
        nullableStringAdapter.toJson(writer, value1.projectName)
        writer.name("areaId")
        nullableStringAdapter.toJson(writer, value1.areaId)
        writer.name("areaName")
        nullableStringAdapter.toJson(writer, value1.areaName)
        writer.name("buildId")
        nullableStringAdapter.toJson(writer, value1.buildId)
        writer.name("buildName")
        nullableStringAdapter.toJson(writer, value1.buildName)
        writer.name("floorId")
        nullableStringAdapter.toJson(writer, value1.floorId)
        writer.name("floorName")
        nullableStringAdapter.toJson(writer, value1.floorName)
        writer.name("majorId")
        nullableStringAdapter.toJson(writer, value1.majorId)
        writer.name("minorId")
        nullableStringAdapter.toJson(writer, value1.minorId)
        writer.name("blockId")
        nullableStringAdapter.toJson(writer, value1.blockId)
        writer.name("blockName")
        nullableStringAdapter.toJson(writer, value1.blockName)
        writer.name("blockAoi")
        nullableStringAdapter.toJson(writer, value1.blockAoi)
        writer.name("lbsFileId")
        nullableStringAdapter.toJson(writer, value1.lbsFileId)
        writer.name("beaconLng")
        nullableDoubleAdapter.toJson(writer, value1.beaconLng)
        writer.name("beaconLat")
        nullableDoubleAdapter.toJson(writer, value1.beaconLat)
        writer.name("baseLng")
        nullableDoubleAdapter.toJson(writer, value1.baseLng)
        writer.name("baseLat")
        nullableDoubleAdapter.toJson(writer, value1.baseLat)
        writer.name("baseGpsLng")
        nullableDoubleAdapter.toJson(writer, value1.baseGpsLng)
        writer.name("baseGpsLat")
        nullableDoubleAdapter.toJson(writer, value1.baseGpsLat)
        writer.name("isDeleted")
        nullableIntAdapter.toJson(writer, value1.isDeleted)
        writer.name("gmtCreate")
        nullableLongAdapter.toJson(writer, value1.gmtCreate)
        writer.name("gmtModified")
        nullableLongAdapter.toJson(writer, value1.gmtModified)
        writer.endObject()
    }

    /**
     * The number is only the builder's starting capacity; the result is always the fixed text
     * GeneratedJsonAdapter(BeaconInfoModel).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("BeaconInfoModel")
        append(')')
    }
}
