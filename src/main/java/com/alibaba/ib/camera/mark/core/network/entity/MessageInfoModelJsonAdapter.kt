/*
 * Converts `MessageInfoModel` to and from a JSON object with Moshi. `fromJson` reads the eleven
 * keys in any order and skips unknown ones. It records each key it saw by clearing a bit in
 * `mask0`. When all eleven were present it calls the primary constructor. Otherwise it
 * reflectively finds Kotlin's synthetic default-argument constructor, caches it in
 * `constructorRef` and passes the mask so that missing properties take their declared defaults.
 * `toJson` writes all eleven names in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class MessageInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessageInfoModel>() {
    /**
     * The name order here fixes the indices 0 to 10 that `selectName` returns and `fromJson`
     * switches on.
     */
    private val options: JsonReader.Options
    /**
     * One String adapter is shared by all ten string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>

    @Volatile
    private var constructorRef: Constructor<MessageInfoModel>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MessageInfoModel" + ")"
    }

    init {
        val options: JsonReader.Options =
        JsonReader.Options.of(
        "appId",
            "messageId",
            "gmtCreate",
            "title",
            "content",
            "url",
            "mobileUrl",
            "unread",
            "iconText",
            "iconTextColor",
            "iconBackgroundColor")
        this.options = options
        val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, java.util.Collections.emptySet(), "appId")
        this.nullableStringAdapter = nullableStringAdapter
        val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, java.util.Collections.emptySet(), "unread")
        this.nullableBooleanAdapter = nullableBooleanAdapter
    }

    override fun fromJson(reader: JsonReader): MessageInfoModel {
        reader.beginObject()
        // All bits start set; a set bit marks a property still missing from the JSON.
        var mask0 = -1
        var appId: String? = null
        var messageId: String? = null
        var gmtCreate: String? = null
        var title: String? = null
        var content: String? = null
        var url: String? = null
        var mobileUrl: String? = null
        var unread: Boolean? = null
        var iconText: String? = null
        var iconTextColor: String? = null
        var iconBackgroundColor: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys need both their name and their value skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property counts as
                    // present with the value null.
                    appId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    gmtCreate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    mobileUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    unread = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    iconText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    iconTextColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    iconBackgroundColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -0x800 has the low 11 bits clear, meaning every key was seen. Example: with only `appId`
        // missing, `mask0` is -0x7FF and the else branch runs.
        if (mask0 == -0x800) {
            return MessageInfoModel(
                appId,
                messageId,
                gmtCreate,
                title,
                content,
                url,
                mobileUrl,
                unread,
                iconText,
                iconTextColor,
                iconBackgroundColor
            )
        } else {
            var localConstructor: Constructor<MessageInfoModel>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the eleven property types, then an int mask and the
                // `DefaultConstructorMarker`, matching the synthetic constructor Kotlin emits for
                // default arguments.
                localConstructor = MessageInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Each set bit in `mask0` tells the constructor to use the default for that parameter
            // instead of the value passed.
            return localConstructor.newInstance(
                appId,
                messageId,
                gmtCreate,
                title,
                content,
                url,
                mobileUrl,
                unread,
                iconText,
                iconTextColor,
                iconBackgroundColor,
                mask0,  /*DefaultConstructorMarker*/
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageInfoModel?) {
        // Writing a null model throws `NullPointerException` unless the adapter is wrapped with
        // `nullSafe()`.
        val value_ = Objects.requireNonNull<MessageInfoModel>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every property is written on each call, including null ones; whether nulls appear in the
        // output is up to the writer.
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value_.appId)
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value_.messageId)
        writer.name("gmtCreate")
        nullableStringAdapter.toJson(writer, value_.gmtCreate)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("mobileUrl")
        nullableStringAdapter.toJson(writer, value_.mobileUrl)
        writer.name("unread")
        nullableBooleanAdapter.toJson(writer, value_.unread)
        writer.name("iconText")
        nullableStringAdapter.toJson(writer, value_.iconText)
        writer.name("iconTextColor")
        nullableStringAdapter.toJson(writer, value_.iconTextColor)
        writer.name("iconBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.iconBackgroundColor)
        writer.endObject()
    }
}
