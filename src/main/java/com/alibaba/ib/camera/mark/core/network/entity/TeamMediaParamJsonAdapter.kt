/*
 * Converts TeamMediaParam to and from a JSON object with nine fixed keys, using Moshi delegate
 * adapters built once in the constructor. Reading gathers each known key into a local variable and
 * skips unknown keys. It then copies those locals onto a TeamMediaParam made with its no-argument
 * constructor, so any absent key keeps that instance's own initial value. Writing emits all nine
 * keys in a fixed order from the instance's properties.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TeamMediaParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamMediaParam>() {
    /**
     * The key order here sets the index that selectName returns, and the when branches in fromJson
     * match on that index; reordering or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gmtCreate", "group",
        "packages", "pageNum", "pageSize", "picZoomRule", "projectIds", "submitters", "types")

    private val nullableSearchTimeParamAdapter: JsonAdapter<SearchTimeParam?> =
        moshi.adapter(SearchTimeParam::class.java, emptySet(), "gmtCreate")

    /**
     * Shared by group and picZoomRule; it is non-null, so a JSON null for either key raises an
     * error instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "group")

    /**
     * One instance serves packages, projectIds and types, since all three hold string lists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "packages")

    /**
     * A boxed Int lets pageNum carry null, unlike pageSize, which goes through the primitive
     * adapter below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "pageNum")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "pageSize")

    private val listOfFilterUserIdAdapter: JsonAdapter<List<FilterUserId>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FilterUserId::class.java),
            emptySet(), "submitters")

    override fun toString(): String = "GeneratedJsonAdapter(TeamMediaParam)"

    override fun fromJson(reader: JsonReader): TeamMediaParam {
        reader.beginObject()

        var gmtCreate: SearchTimeParam? = null
        // gmtCreate and pageNum accept JSON null, so a null local cannot tell an absent key from
        // an explicit null; these flags record that the key was seen.
        var gmtCreateSet = false
        var group: String? = null
        var packages: List<String>? = null
        var pageNum: Int? = null
        var pageNumSet = false

        var pageSize: Int? = null

        var picZoomRule: String? = null

        var projectIds: List<String>? = null

        var submitters: List<FilterUserId>? = null

        var types: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed along with their values, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    gmtCreate = nullableSearchTimeParamAdapter.fromJson(reader)
                    gmtCreateSet = true
                }

                // An explicit null for a non-nullable field fails at once, reporting the reader's
                // JSON path, instead of quietly keeping the default.
                1 -> group = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("group", "group", reader)

                2 -> packages = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("packages", "packages", reader)

                3 -> {
                    pageNum = nullableIntAdapter.fromJson(reader)
                    pageNumSet = true
                }

                4 -> pageSize = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pageSize", "pageSize", reader)

                5 -> picZoomRule = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("picZoomRule", "picZoomRule", reader)

                6 -> projectIds = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("projectIds", "projectIds", reader)

                7 -> submitters = listOfFilterUserIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("submitters", "submitters", reader)

                8 -> types = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("types_", "types", reader)

                else -> {}
            }
        }
        reader.endObject()
        // Defaults come from the fresh instance. For example, with no pageSize key the local stays
        // null and this.pageSize keeps what TeamMediaParam sets itself, while {"pageNum": null}
        // sets pageNumSet and so overwrites pageNum with null.
        return TeamMediaParam().apply {
            this.gmtCreate = if (gmtCreateSet) gmtCreate else this.gmtCreate
            this.group = group ?: this.group
            this.packages = packages ?: this.packages
            this.pageNum = if (pageNumSet) pageNum else this.pageNum
            this.pageSize = pageSize ?: this.pageSize
            this.picZoomRule = picZoomRule ?: this.picZoomRule
            this.projectIds = projectIds ?: this.projectIds
            this.submitters = submitters ?: this.submitters
            this.types = types ?: this.types
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers who want JSON null must
     * go through nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: TeamMediaParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gmtCreate")
        nullableSearchTimeParamAdapter.toJson(writer, value_.gmtCreate)
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.name("packages")
        listOfStringAdapter.toJson(writer, value_.packages)
        writer.name("pageNum")
        nullableIntAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("picZoomRule")
        stringAdapter.toJson(writer, value_.picZoomRule)
        writer.name("projectIds")
        listOfStringAdapter.toJson(writer, value_.projectIds)
        writer.name("submitters")
        listOfFilterUserIdAdapter.toJson(writer, value_.submitters)
        writer.name("types")
        listOfStringAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
