/*
 * Converts UserRoleModel to and from a JSON object whose keys differ from the property names:
 * projectId keeps its name, userId travels as memberId and role as unitType. fromJson reads the
 * keys in any order into nullable locals and builds the model only after the object ends. toJson
 * writes the same three keys in a fixed order. Both directions share the long and string adapters
 * taken from the Moshi instance at construction.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRoleModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserRoleModel>() {

    /**
     * The index of each name here is the value selectName returns: 0 for projectId, 1 for memberId
     * and 2 for unitType, while any other key yields -1.
     */
    private val options = JsonReader.Options.of("projectId", "memberId", "unitType")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "projectId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "role")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserRoleModel)"
    }

    override fun fromJson(reader: JsonReader): UserRoleModel {
        reader.beginObject()

        var projectId: Long? = null
        var userId: Long? = null
        var role: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    projectId = longAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, and the error reports both the
                    // property name and the JSON key.
                    if (projectId == null) {
                        throw Util.unexpectedNull("projectId", "projectId", reader)
                    }
                }
                1 -> {
                    userId = longAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "memberId", reader)
                    }
                }
                2 -> {
                    role = stringAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "unitType", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are consumed together with their values, nested or not, so
                    // extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read, so a missing key throws
        // missingProperty rather than unexpectedNull.
        return UserRoleModel(
            projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "memberId", reader),
            role = role ?: throw Util.missingProperty("role", "unitType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserRoleModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("projectId")
        longAdapter.toJson(writer, value.projectId)

        writer.name("memberId")
        longAdapter.toJson(writer, value.userId)

        writer.name("unitType")
        stringAdapter.toJson(writer, value.role)

        writer.endObject()
    }
}
