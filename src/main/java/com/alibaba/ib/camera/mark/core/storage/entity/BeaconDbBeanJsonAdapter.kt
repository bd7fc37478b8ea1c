/*
 * Reads and writes BeaconDbBean as a flat JSON object, one key per property. fromJson walks the
 * object once, matching each key to a slot by its position in a fixed name list. It collects the
 * values in locals, then overlays them on a freshly built bean so that keys which are left out
 * keep the bean's own defaults. toJson writes every property in the same alphabetical order,
 * through five shared value adapters chosen by each property's type and nullability.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * The adapter holds no state beyond the reusable option table and value adapters, so one instance
 * can serve every call.
 */
class BeaconDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BeaconDbBean>() {
    /**
     * selectName returns the index of the matched key in this list, and the when branches in
     * fromJson are numbered by that index. Adding, removing or reordering a name means renumbering
     * those branches to match, or values will land in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "areaId",
        "areaName",
        "baseGpsLat",
        "baseGpsLng",
        "baseLat",
        "baseLng",
        "beaconLat",
        "beaconLng",
        "blockAoi",
        "blockId",
        "blockName",
        "buildId",
        "buildName",
        "desc",
        "floorId",
        "floorName",
        "gmtCreate",
        "gmtModified",
        "id",
        "isDeleted",
        "lbsFileId",
        "localId",
        "majorId",
        "minorId",
        "projectId",
        "projectName"
    )

    /**
     * One instance serves all sixteen String? properties, and it passes a JSON null through as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "areaId")

    /**
     * This adapter is shared by the six coordinate properties, and a JSON null for any of them
     * ends in an exception rather than a default.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "baseGpsLat")

    /**
     * Used only for desc, which is non-null, so a JSON null for desc throws instead of clearing
     * it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "gmtCreate")

    /**
     * Shared by isDeleted and localId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "isDeleted")

    override fun toString(): String = "GeneratedJsonAdapter(BeaconDbBean)"

    /**
     * Builds a bean from one JSON object and throws on a JSON null in any non-null property.
     * Unknown keys are skipped, and missing keys leave the bean's defaults in place.
     */
    override fun fromJson(reader: JsonReader): BeaconDbBean {
        // Nullable properties carry a companion Set flag because null is a legal value for them.
        // The flag is what tells a key sent as null apart from a key that was never sent.
        var areaId: String? = null
        var areaIdSet = false
        var areaName: String? = null
        var areaNameSet = false
        // Non-null properties need no flag, because a JSON null is rejected for them; a null local
        // therefore can only mean the key was absent.
        var baseGpsLat: Double? = null
        var baseGpsLng: Double? = null
        var baseLat: Double? = null
        var baseLng: Double? = null
        var beaconLat: Double? = null
        var beaconLng: Double? = null
        var blockAoi: String? = null
        var blockAoiSet = false
        var blockId: String? = null
        var blockIdSet = false
        var blockName: String? = null
        var blockNameSet = false
        var buildId: String? = null
        var buildIdSet = false
        var buildName: String? = null
        var buildNameSet = false
        var desc: String? = null
        var floorId: String? = null
        var floorIdSet = false
        var floorName: String? = null
        var floorNameSet = false
        var gmtCreate: Long? = null
        var gmtModified: Long? = null
        var id: String? = null
        var idSet = false
        var isDeleted: Int? = null
        var lbsFileId: String? = null
        var lbsFileIdSet = false
        var localId: Int? = null
        var majorId: String? = null
        var majorIdSet = false
        var minorId: String? = null
        var minorIdSet = false
        var projectId: String? = null
        var projectIdSet = false
        var projectName: String? = null
        var projectNameSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one in the local.
            when (reader.selectName(options)) {
                0 -> {
                    areaId = nullableStringAdapter.fromJson(reader)
                    areaIdSet = true
                }

                1 -> {
                    areaName = nullableStringAdapter.fromJson(reader)
                    areaNameSet = true
                }

                2 -> baseGpsLat = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("baseGpsLat", "baseGpsLat", reader)

                3 -> baseGpsLng = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("baseGpsLng", "baseGpsLng", reader)

                4 -> baseLat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "baseLat",
                    "baseLat",
                    reader
                )

                5 -> baseLng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "baseLng",
                    "baseLng",
                    reader
                )

                6 -> beaconLat = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("beaconLat", "beaconLat", reader)

                7 -> beaconLng = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("beaconLng", "beaconLng", reader)

                8 -> {
                    blockAoi = nullableStringAdapter.fromJson(reader)
                    blockAoiSet = true
                }

                9 -> {
                    blockId = nullableStringAdapter.fromJson(reader)
                    blockIdSet = true
                }

                10 -> {
                    blockName = nullableStringAdapter.fromJson(reader)
                    blockNameSet = true
                }

                11 -> {
                    buildId = nullableStringAdapter.fromJson(reader)
                    buildIdSet = true
                }

                12 -> {
                    buildName = nullableStringAdapter.fromJson(reader)
                    buildNameSet = true
                }

                13 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "desc",
                    "desc",
                    reader
                )

                14 -> {
                    floorId = nullableStringAdapter.fromJson(reader)
                    floorIdSet = true
                }

                15 -> {
                    floorName = nullableStringAdapter.fromJson(reader)
                    floorNameSet = true
                }

                16 -> gmtCreate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gmtCreate", "gmtCreate", reader)

                17 -> gmtModified = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gmtModified", "gmtModified", reader)

                18 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                19 -> isDeleted = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isDeleted", "isDeleted", reader)

                20 -> {
                    lbsFileId = nullableStringAdapter.fromJson(reader)
                    lbsFileIdSet = true
                }

                // localId is accepted from JSON even though the database generates it, so a parsed
                // bean can carry an id from another store.
                21 -> localId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("localId", "localId", reader)

                22 -> {
                    majorId = nullableStringAdapter.fromJson(reader)
                    majorIdSet = true
                }

                23 -> {
                    minorId = nullableStringAdapter.fromJson(reader)
                    minorIdSet = true
                }

                24 -> {
                    projectId = nullableStringAdapter.fromJson(reader)
                    projectIdSet = true
                }

                25 -> {
                    projectName = nullableStringAdapter.fromJson(reader)
                    projectNameSet = true
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // consumes its whole value, including a nested object or array, before the
                    // loop reads the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject checks that the object is closed, so a truncated document fails here rather
        // than producing a partial bean.
        reader.endObject()
        // The bean is built first with its field initialisers, then each property is overwritten
        // only if the key was read. For example, {"id":null} leaves idSet true and sets id to
        // null, while a missing "baseLat" leaves baseLat at 30.26.
        return BeaconDbBean().apply {
            this.areaId = if (areaIdSet) areaId else this.areaId
            this.areaName = if (areaNameSet) areaName else this.areaName
            // The elvis operator falls back to the value the constructor already set, which acts
            // as the default.
            this.baseGpsLat = baseGpsLat ?: this.baseGpsLat
            this.baseGpsLng = baseGpsLng ?: this.baseGpsLng
            this.baseLat = baseLat ?: this.baseLat
            this.baseLng = baseLng ?: this.baseLng
            this.beaconLat = beaconLat ?: this.beaconLat
            this.beaconLng = beaconLng ?: this.beaconLng
            this.blockAoi = if (blockAoiSet) blockAoi else this.blockAoi
            this.blockId = if (blockIdSet) blockId else this.blockId
            this.blockName = if (blockNameSet) blockName else this.blockName
            this.buildId = if (buildIdSet) buildId else this.buildId
            this.buildName = if (buildNameSet) buildName else this.buildName
            // If desc is absent it stays the empty string from the bean's initialiser.
            this.desc = desc ?: this.desc
            this.floorId = if (floorIdSet) floorId else this.floorId
            this.floorName = if (floorNameSet) floorName else this.floorName
            this.gmtCreate = gmtCreate ?: this.gmtCreate
            this.gmtModified = gmtModified ?: this.gmtModified
            this.id = if (idSet) id else this.id
            this.isDeleted = isDeleted ?: this.isDeleted
            this.lbsFileId = if (lbsFileIdSet) lbsFileId else this.lbsFileId
            this.localId = localId ?: this.localId
            this.majorId = if (majorIdSet) majorId else this.majorId
            this.minorId = if (minorIdSet) minorId else this.minorId
            this.projectId = if (projectIdSet) projectId else this.projectId
            this.projectName = if (projectNameSet) projectName else this.projectName
        }
    }

    /**
     * Writes all twenty-six keys in the same alphabetical order as the option list. Null strings
     * are handed to the writer, whose own null setting decides whether those keys appear in the
     * output.
     */
    override fun toJson(writer: JsonWriter, value_: BeaconDbBean?) {
        // A null bean throws NullPointerException with this message, so callers must wrap the
        // adapter with nullSafe() to write a null.
        val value = Objects.requireNonNull<BeaconDbBean>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("areaId")
        nullableStringAdapter.toJson(writer, value.areaId)
        writer.name("areaName")
        nullableStringAdapter.toJson(writer, value.areaName)
        writer.name("baseGpsLat")
        doubleAdapter.toJson(writer, value.baseGpsLat)
        writer.name("baseGpsLng")
        doubleAdapter.toJson(writer, value.baseGpsLng)
        writer.name("baseLat")
        doubleAdapter.toJson(writer, value.baseLat)
        writer.name("baseLng")
        doubleAdapter.toJson(writer, value.baseLng)
        writer.name("beaconLat")
        doubleAdapter.toJson(writer, value.beaconLat)
        writer.name("beaconLng")
        doubleAdapter.toJson(writer, value.beaconLng)
        writer.name("blockAoi")
        nullableStringAdapter.toJson(writer, value.blockAoi)
        writer.name("blockId")
        nullableStringAdapter.toJson(writer, value.blockId)
        writer.name("blockName")
        nullableStringAdapter.toJson(writer, value.blockName)
        writer.name("buildId")
        nullableStringAdapter.toJson(writer, value.buildId)
        writer.name("buildName")
        nullableStringAdapter.toJson(writer, value.buildName)
        writer.name("desc")
        // desc is written even though it is not a table column, so it survives a JSON round trip
        // but not a trip through the database.
        stringAdapter.toJson(writer, value.desc)
        writer.name("floorId")
        nullableStringAdapter.toJson(writer, value.floorId)
        writer.name("floorName")
        nullableStringAdapter.toJson(writer, value.floorName)
        writer.name("gmtCreate")
        longAdapter.toJson(writer, value.gmtCreate)
        writer.name("gmtModified")
        longAdapter.toJson(writer, value.gmtModified)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("isDeleted")
        intAdapter.toJson(writer, value.isDeleted)
        writer.name("lbsFileId")
        nullableStringAdapter.toJson(writer, value.lbsFileId)
        writer.name("localId")
        // Writing localId lets a bean read back through fromJson keep its database key.
        intAdapter.toJson(writer, value.localId)
        writer.name("majorId")
        nullableStringAdapter.toJson(writer, value.majorId)
        writer.name("minorId")
        nullableStringAdapter.toJson(writer, value.minorId)
        writer.name("projectId")
        nullableStringAdapter.toJson(writer, value.projectId)
        writer.name("projectName")
        nullableStringAdapter.toJson(writer, value.projectName)
        // The object must be closed here to keep the writer's nesting balanced for whatever is
        // written next.
        writer.endObject()
    }
}
