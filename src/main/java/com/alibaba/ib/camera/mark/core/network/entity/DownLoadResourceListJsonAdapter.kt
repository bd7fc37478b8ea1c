/*
 * Converts DownLoadResourceList to and from a JSON object that holds one key, resourceList, an
 * array of items. fromJson clears mask bit 1 when the key is read and then uses the plain
 * constructor. When the key is missing, the Kotlin defaults constructor is looked up once, cached
 * in constructorRef and left to supply the property's default.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

class DownLoadResourceListJsonAdapter(moshi: Moshi) : JsonAdapter<DownLoadResourceList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceList")
    /**
     * The parameterized ArrayList type makes Moshi build a list adapter whose elements go through
     * the adapter it resolves for DownLoadResourceListItem.
     */
    private val arrayListOfDownLoadResourceListItemAdapter: JsonAdapter<ArrayList<DownLoadResourceListItem>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DownLoadResourceListItem::class.java), emptySet(), "resourceList")
    override fun toString(): String {
        return "GeneratedJsonAdapter(DownLoadResourceList)"
    }

    @Volatile
    private var constructorRef: Constructor<DownLoadResourceList>? = null
    override fun fromJson(reader: JsonReader): DownLoadResourceList {
        reader.beginObject()
        var resourceList: ArrayList<DownLoadResourceListItem>? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceList = arrayListOfDownLoadResourceListItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resourceList", "resourceList", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no default values are needed
        if (mask == -2) {
            // A mask of -2 means the key was read, and a null would already have thrown, so this
            // cast cannot fail.
            return DownLoadResourceList(resourceList as ArrayList<DownLoadResourceListItem>)
        }
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = DownLoadResourceList::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // An absent key leaves the mask at -1, so the constructor uses its own default for
        // resourceList.
        val instance = constructorRef.newInstance(resourceList, mask, null)
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: DownLoadResourceList?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("resourceList")
        arrayListOfDownLoadResourceListItemAdapter.toJson(writer, value_.resourceList)
        writer.endObject()
    }
}
