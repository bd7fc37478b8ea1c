/*
 * Maps a JSON object with a single "token" key to TeamInvitationInfoParam and back with Moshi.
 * Reading skips any other keys and fails unless "token" appears with a non-null string value,
 * while writing emits exactly that one key.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamInvitationInfoParamJsonAdapter(moshi: Moshi) : JsonAdapter<TeamInvitationInfoParam>() {

    private val options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): TeamInvitationInfoParam {
        reader.beginObject()
        var token: String? = null
        while (reader.hasNext()) {
            // selectName yields -1 for any key other than "token"; that branch skips the key and
            // its whole value, nested or not, so the reader stays aligned on the next name.
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
            }
        }
        reader.endObject()
        // For {"token": "abc", "x": 1}, "x" is skipped and the param gets "abc"; for {} token
        // stays null and missingProperty throws.
        return TeamInvitationInfoParam(token = token ?: throw Util.missingProperty("token", "token", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TeamInvitationInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TeamInvitationInfoParam)"
}
