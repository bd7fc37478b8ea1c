/*
 * Converts PublicUserModel to and from JSON and maps the JSON key name to the username property.
 * fromJson clears bits in an int mask to record which defaulted properties appeared. When all of
 * them appeared it uses the primary constructor; otherwise it uses a defaults constructor found by
 * reflection and cached in a volatile field. toJson writes all four keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublicUserModelJsonAdapter(moshi: Moshi) : JsonAdapter<PublicUserModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "mobile", "avatar")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublicUserModel)"
    }

    override fun fromJson(reader: JsonReader): PublicUserModel {
        var id: String? = null
        var username: String? = null
        var mobile: String? = null
        var avatar: String? = null
        reader.beginObject()
        // All bits start set. The values 1, 4 and 8 stand for id, mobile and avatar, and a cleared
        // bit means that key was read.
        var mask0 = -1
        while (reader.hasNext()) {
            when(reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 ->  {
                    // username has no default, so no mask bit is cleared for it, and a missing key
                    // leaves it null.
                    username = this.nullableStringAdapter.fromJson(reader)
                }
                2 ->  {
                    mobile = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 ->  {
                    avatar = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used
        if (mask0 == -14) {
            return PublicUserModel(id, username, mobile, avatar)
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties
        var constructor = this.constructorRef
        if (constructor == null) {
            // The parameter types are four Strings, the int mask and the marker type, in the same
            // order as the arguments to newInstance below.
            constructor = PublicUserModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        return constructor.newInstance(id, username, mobile, avatar, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PublicUserModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.username)
        writer.name("mobile")
        this.nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("avatar")
        this.nullableStringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<PublicUserModel>? = null
}
