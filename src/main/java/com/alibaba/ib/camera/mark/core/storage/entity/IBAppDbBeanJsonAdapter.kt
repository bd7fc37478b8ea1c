/*
 * Converts IBAppDbBean to and from a JSON object with nine keys, using one shared String adapter
 * for eight of them and an Int adapter for "id". Reading walks the object key by key, keeps each
 * recognised value in a local, and only at the end builds a fresh bean and copies in the values
 * that were present. Writing emits every key in the same fixed order as the options list. The
 * Moshi instance passed to the constructor supplies both delegate adapters, so it must be able to
 * handle String and Int.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IBAppDbBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IBAppDbBean>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * depend on this order; for example "id" is index 2 and "scenes" is index 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId",
        "appName", "id", "memberId", "menus", "offlineAppId", "permissions", "projectId", "scenes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("IBAppDbBean").append(')') }

    override fun fromJson(reader: JsonReader): IBAppDbBean {
        reader.beginObject()

        var appId: String? = null
        var appName: String? = null
        var id: Int? = null
        var memberId: String? = null
        var menus: String? = null
        var offlineAppId: String? = null
        var permissions: String? = null
        var projectId: String? = null
        var scenes: String? = null
        while (reader.hasNext()) {
            // An unrecognised key gives -1, and both its name and its value are skipped, so extra
            // fields in the input are ignored; a key that appears twice simply overwrites the
            // earlier local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any of these keys is rejected with an exception naming the key
                // and reader path instead of being stored.
                0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                    "appId", reader)
                1 -> appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "appName",
                    reader)
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> memberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId",
                    "memberId", reader)
                4 -> menus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menus", "menus",
                    reader)
                5 -> offlineAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offlineAppId",
                    "offlineAppId", reader)
                6 -> permissions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissions",
                    "permissions", reader)
                7 -> projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
                    "projectId", reader)
                8 -> scenes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenes", "scenes",
                    reader)
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, so the bean keeps whatever
        // value it was constructed with for that property.
        return IBAppDbBean().apply {
            this.appId = appId ?: this.appId
            this.appName = appName ?: this.appName
            this.id = id ?: this.id
            this.memberId = memberId ?: this.memberId
            this.menus = menus ?: this.menus
            this.offlineAppId = offlineAppId ?: this.offlineAppId
            this.permissions = permissions ?: this.permissions
            this.projectId = projectId ?: this.projectId
            this.scenes = scenes ?: this.scenes
        }
    }

    override fun toJson(writer: JsonWriter, value_: IBAppDbBean?) {
        // A null bean is refused outright; callers who need to write null must wrap this adapter
        // with nullSafe().
        val value_hld = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_hld.appId)
        writer.name("appName")
        stringAdapter.toJson(writer, value_hld.appName)
        writer.name("id")
        intAdapter.toJson(writer, value_hld.id)
        writer.name("memberId")
        stringAdapter.toJson(writer, value_hld.memberId)
        writer.name("menus")
        stringAdapter.toJson(writer, value_hld.menus)
        writer.name("offlineAppId")
        stringAdapter.toJson(writer, value_hld.offlineAppId)
        writer.name("permissions")
        stringAdapter.toJson(writer, value_hld.permissions)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_hld.projectId)
        writer.name("scenes")
        stringAdapter.toJson(writer, value_hld.scenes)
        writer.endObject()
    }
}
