/*
 * Reads and writes IBTeamDbBean as a JSON object with id, logo, memberId, orgId, teamId and
 * teamName. fromJson walks the object once and keeps every known value in a local variable; string
 * fields also get a set flag. Only after endObject does it build the bean, so a malformed object
 * never produces a partly filled result. toJson mirrors this and emits all six names in the same
 * order.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import app.util.text.buildJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class IBTeamDbBeanJsonAdapter(moshi: Moshi) : JsonAdapter<IBTeamDbBean>() {
    /**
     * selectName returns the index in this list, and the branches below rely on it, for example 3
     * for orgId. Any change here must renumber the when cases to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "logo", "memberId", "orgId", "teamId", "teamName")
    private val intAdapter: JsonAdapter<Int> =
            moshi.buildJsonAdapter(Int::class.java, "id", "moshi.adapter(Int::class.java, emptySet(), \"id\")")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.buildJsonAdapter(String::class.java, "logo", "moshi.adapter(String::cl…      emptySet(), \"logo\")")


    override fun toString(): String = "GeneratedJsonAdapter(IBTeamDbBean)"

    override fun fromJson(reader: JsonReader): IBTeamDbBean {
        reader.beginObject()
        var id: Int? = null
        var logoSet = false
        var logo: String? = null
        var memberIdSet = false
        var memberId: String? = null
        var orgIdSet = false
        var orgId: String? = null
        var teamIdSet = false
        var teamId: String? = null
        var teamNameSet = false
        var teamName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name and its value are both consumed, so the reader stays aligned
                    // for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null id from the Int adapter becomes a thrown exception that names the id
                    // field.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    logoSet = true
                }
                2 -> {
                    memberId = nullableStringAdapter.fromJson(reader)
                    memberIdSet = true
                }
                3 -> {
                    orgId = nullableStringAdapter.fromJson(reader)
                    orgIdSet = true
                }
                4 -> {
                    teamId = nullableStringAdapter.fromJson(reader)
                    teamIdSet = true
                }
                5 -> {
                    teamName = nullableStringAdapter.fromJson(reader)
                    teamNameSet = true
                }
            }
        }
        reader.endObject()
        val result = IBTeamDbBean()
        // With no id in the input, id stays null here and the bean keeps its default 0; {"id":7}
        // gives 7.
        result.id = id ?: result.id
        // Because IBTeamDbBean defaults every string to null, {"logo":null} and an object without
        // logo both end with a null logo; the flag matters only if those defaults change.
        result.logo = if (logoSet) logo else result.logo
        result.memberId = if (memberIdSet) memberId else result.memberId
        result.orgId = if (orgIdSet) orgId else result.orgId
        result.teamId = if (teamIdSet) teamId else result.teamId
        result.teamName = if (teamNameSet) teamName else result.teamName
        return result
    }


    override fun toJson(writer: JsonWriter, value_: IBTeamDbBean?) {
        // A null bean throws a NullPointerException with this message instead of writing a JSON
        // null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_!!.id)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("memberId")
        nullableStringAdapter.toJson(writer, value_.memberId)
        writer.name("orgId")
        nullableStringAdapter.toJson(writer, value_.orgId)
        writer.name("teamId")
        nullableStringAdapter.toJson(writer, value_.teamId)
        writer.name("teamName")
        nullableStringAdapter.toJson(writer, value_.teamName)
        writer.endObject()
    }
}
