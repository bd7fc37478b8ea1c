/*
 * Converts PublicMediaList to and from a JSON object holding one fileList array, handing Moshi the
 * element type as a parameterized list of PublicMediaParam. While reading, it tracks in a mask
 * whether fileList appeared. If it did, the primary constructor is used; otherwise the cached
 * default-arguments constructor supplies the empty-list default. Writing emits fileList and
 * refuses a null PublicMediaList.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublicMediaListJsonAdapter(moshi: Moshi) : JsonAdapter<PublicMediaList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileList")

    private val listOfPublicMediaParamAdapter: JsonAdapter<MutableList<PublicMediaParam>> =
        moshi.adapter(newParameterizedType(MutableList::class.java, PublicMediaParam::class.java), emptySet(),
                "fileList")

    @Volatile
    private var constructorRef: Constructor<PublicMediaList>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PublicMediaList)"

    override fun fromJson(reader: JsonReader): PublicMediaList {
        reader.beginObject()
        var fileList: MutableList<PublicMediaParam>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for fileList throws because the property is non-null, so only a
                    // non-null list clears bit 0.
                    fileList = listOfPublicMediaParamAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fileList", "fileList", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so fileList holds a list and the non-null assertion cannot
        // fail; a missing key leaves the mask at -1.
        if (mask0 == -2) {
            return PublicMediaList(fileList!!)
        } else {
            val localConstructor: Constructor<PublicMediaList> = this.constructorRef ?:
            PublicMediaList::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Passing fileList as null with bit 0 set tells the constructor to use the default
            // list.
            return localConstructor.newInstance(fileList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PublicMediaList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileList")
        listOfPublicMediaParamAdapter.toJson(writer, value_.fileList)
        writer.endObject()
    }
}
