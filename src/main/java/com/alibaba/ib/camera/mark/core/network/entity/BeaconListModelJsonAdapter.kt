/*
 * Converts between JSON and BeaconListModel with the same mask scheme. Each of the five known keys
 * clears its own bit, unknown keys are skipped, and the defaults constructor runs when any key is
 * missing. The list is decoded through Moshi's adapter for MutableList<BeaconInfoModel>, which
 * hands each element to whatever adapter the same Moshi instance provides for BeaconInfoModel.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class BeaconListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeaconListModel>() {
    /**
     * The index in this table selects the branch in fromJson and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalPage", "total", "pageNum",
        "pageSize", "list")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPage")

    /**
     * The list type is built at runtime with Types because a generic MutableList<BeaconInfoModel>
     * has no class literal that keeps its element type.
     */
    private val mutableListOfBeaconInfoModelAdapter: JsonAdapter<MutableList<BeaconInfoModel>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            BeaconInfoModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<BeaconListModel>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BeaconListModel {
        reader.beginObject()
        var totalPage: Int? = null
        var total: Int? = null
        var pageNum: Int? = null
        var pageSize: Int? = null
        var list: MutableList<BeaconInfoModel>? = null
        // The five fields use bits 0 to 4, so with every key present the mask ends at 0xffffffe0.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalPage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pageNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // list is non-nullable in the model, so an explicit JSON null fails here with
                    // an error naming the field and reader path, instead of falling back to the
                    // default.
                    list = mutableListOfBeaconInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"total":5,"list":[]} clears bits 1 and 4, giving 0xffffffed, so the defaults
        // constructor gives totalPage, pageNum and pageSize their default of 0.
        return if (mask0 == 0xffffffe0.toInt()) {
            // The cast cannot fail on this path: bit 4 is cleared only after list has been given a
            // non-null value.
            BeaconListModel(totalPage, total, pageNum, pageSize, list as MutableList<BeaconInfoModel>)
        } else {
            // Some fields were absent: the synthetic defaults constructor fills them in from the mask.
            val localConstructor = this.constructorRef ?:
                BeaconListModel::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A missing list reaches this call as null with bit 4 still set, so the constructor
            // replaces it with a new empty list; the mask must be passed as a primitive int and
            // the marker as null.
            localConstructor.newInstance(
                totalPage,
                total,
                pageNum,
                pageSize,
                list,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BeaconListModel?) {
        // A null model throws; wrap the adapter with nullSafe() to write JSON null instead.
        val value1 = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, value1.totalPage)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value1.total)
        writer.name("pageNum")
        nullableIntAdapter.toJson(writer, value1.pageNum)
        writer.name("pageSize")
        nullableIntAdapter.toJson(writer, value1.pageSize)
        writer.name("list")
        // Written as a JSON array, with each element serialized by the element adapter resolved at
        // construction.
        mutableListOfBeaconInfoModelAdapter.toJson(writer, value1.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("BeaconListModel")
        append(')')
    }
}
