/*
 * Converts QueryGroupStateItem to and from JSON with the keys url, errMsg and status. fromJson
 * throws through Util.unexpectedNull when any key carries a JSON null, and it clears mask bits as
 * keys appear. When all three keys appeared it uses the primary constructor; otherwise it uses a
 * defaults constructor found by reflection and cached. toJson writes the three properties in a
 * fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QueryGroupStateItemJsonAdapter(moshi: Moshi): JsonAdapter<QueryGroupStateItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "errMsg", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "status")


    @Volatile
    private var constructorRef: Constructor<QueryGroupStateItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "QueryGroupStateItem" + ')'

    override fun fromJson(reader: JsonReader): QueryGroupStateItem {
        var url: String? = null
        var errMsg: String? = null
        // This 0 is used only when the key is missing, and then the mask bit tells the defaults
        // constructor to apply the class default instead.
        var status: Int? = 0
        // The bits 1, 2 and 4 mark url, errMsg and status. Each is cleared once its key is read,
        // and -8 means all three were read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null is an error here, unlike a missing
                    // key, which falls back to "".
                    url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    errMsg = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errMsg",
                            "errMsg", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    status = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                            reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor, else the synthetic defaults constructor
        if (mask0 == -8) {
            // The casts hold because a mask of -8 means every branch above assigned a non-null
            // value.
            return QueryGroupStateItem(
                    url = url as String,
                    errMsg = errMsg as String,
                    status = status as Int
            )
        } else {
            // The first call looks up the constructor for String, String, int plus the int mask
            // and the marker, then stores it so later calls skip the reflection. Example:
            // {"url":"u"} gives mask -2, so errMsg becomes "" and status 0.
            val localConstructor = this.constructorRef ?: QueryGroupStateItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(url, errMsg, status,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: QueryGroupStateItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("errMsg")
        this.stringAdapter.toJson(writer, value_.errMsg)
        writer.name("status")
        this.intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
