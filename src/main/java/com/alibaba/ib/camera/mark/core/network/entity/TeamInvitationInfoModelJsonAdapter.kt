/*
 * Converts a JSON object with "team", "member" and "extra" keys to and from
 * TeamInvitationInfoModel. The two nested objects go to adapters that Moshi resolves for their
 * classes at construction, and "extra" uses a String adapter. Each key is read into a nullable
 * local, unknown keys are skipped, and a repeated key overwrites the earlier value. The model is
 * built only after endObject, so every key must appear with a non-null value or the read throws.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamInvitationInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeamInvitationInfoModel>() {

    /**
     * The branch numbers below follow this order: 0 is "team", 1 is "member" and 2 is "extra".
     */
    private val options = JsonReader.Options.of("team", "member", "extra")

    private val teamInfoModelAdapter: JsonAdapter<TeamInfoModel> = moshi.adapter(TeamInfoModel::class.java, emptySet(), "team")

    private val teamMemberInfoModelAdapter: JsonAdapter<TeamMemberInfoModel> = moshi.adapter(TeamMemberInfoModel::class.java, emptySet(), "member")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "extra")

    override fun fromJson(reader: JsonReader): TeamInvitationInfoModel {
        reader.beginObject()
        var team: TeamInfoModel? = null
        var member: TeamMemberInfoModel? = null
        var extra: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> team = teamInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("team", "team", reader)
                // A "member" key that is present but holds JSON null fails here through
                // unexpectedNull, before the missing-property check runs.
                1 -> member = teamMemberInfoModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("member", "member", reader)
                2 -> extra = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra", "extra", reader)
            }
        }
        reader.endObject()
        // For input with only "team" and "extra", member is still null here, so this call throws
        // missingProperty for "member" and no partial model is returned.
        return TeamInvitationInfoModel(
                team = team ?: throw Util.missingProperty("team", "team", reader),
                member = member ?: throw Util.missingProperty("member", "member", reader),
                extra = extra ?: throw Util.missingProperty("extra", "extra", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TeamInvitationInfoModel?) {
        // A null value is refused outright; a caller that must write null wraps this adapter with
        // nullSafe, which writes null without calling this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("team")
        teamInfoModelAdapter.toJson(writer, value_.team)
        writer.name("member")
        teamMemberInfoModelAdapter.toJson(writer, value_.member)
        writer.name("extra")
        stringAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TeamInvitationInfoModel)"
}
