/*
 * Turns a JSON object into LoginModel and back. fromJson matches the six known names through the
 * options table and throws on nulls in the required fields. Its mask0 records only whether
 * hasMobile appeared, the one parameter with a default. It then calls the primary constructor or,
 * if hasMobile was absent, a cached reflective default-arguments constructor. The nested member
 * object goes through Moshi's adapter for PrivateUserModel. toJson writes all six fields in
 * declaration order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import java.lang.reflect.Constructor

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class LoginModelJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.alibaba.ib.camera.mark.core.network.entity.LoginModel>() { 
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("accessToken",
            "expiresIn", "refreshToken", "refreshExpiresIn", "hasMobile", "member")

    /**
     * Non-null adapters back accessToken, expiresIn and hasMobile, while the nullable ones accept
     * JSON null for refreshToken, refreshExpiresIn and member.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "accessToken")

    private val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> =
            moshi.adapter(kotlin.Int::class.java, kotlin.collections.emptySet(), "expiresIn")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "refreshToken")

    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> =
            moshi.adapter(kotlin.Int::class.javaObjectType, kotlin.collections.emptySet(), "refreshExpiresIn")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean> =
            moshi.adapter(kotlin.Boolean::class.java, kotlin.collections.emptySet(), "hasMobile")

    private val nullablePrivateUserModelAdapter: com.squareup.moshi.JsonAdapter<com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel?>
            = moshi.adapter(com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel::class.java,
            kotlin.collections.emptySet(), "member")

    @Volatile
    private var constructorRef: Constructor<com.alibaba.ib.camera.mark.core.network.entity.LoginModel>? =
            null

    override fun toString(): String = "GeneratedJsonAdapter(LoginModel)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.alibaba.ib.camera.mark.core.network.entity.LoginModel {
        var accessToken: kotlin.String? = null
        var expiresIn: kotlin.Int? = null
        var refreshToken: kotlin.String? = null
        var refreshExpiresIn: kotlin.Int? = null
        // This false is only a placeholder. If hasMobile is absent, its mask bit stays set and the
        // constructor uses the default true instead.
        var hasMobile: kotlin.Boolean? = false
        var member: com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel? = null
        // Bit 4 (0x10) matches hasMobile, the fifth parameter. The other bits stay set, but they
        // have no effect because those parameters declare no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null accessToken fails here with unexpectedNull, while a
                    // missing one fails later with missingProperty; expiresIn and hasMobile follow
                    // the same rule.
                    accessToken = stringAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("accessToken", "accessToken", reader)
                }
                1 -> {
                    expiresIn = intAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("expiresIn", "expiresIn", reader)
                }
                // Nullable fields need no mask bit, since they have no defaults and absent ones
                // simply stay null.
                2 -> refreshToken = nullableStringAdapter.fromJson(reader)
                3 -> refreshExpiresIn = nullableIntAdapter.fromJson(reader)
                4 -> {
                    hasMobile = booleanAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("hasMobile", "hasMobile", reader)
                    // Clearing bit 4 records that hasMobile came from the JSON; for example, -1
                    // becomes 0xffffffef.
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> member = nullablePrivateUserModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only when hasMobile was read, so every argument is known and the direct
        // constructor runs. hasMobile!! cannot fail here because the read path throws on null.
        if (mask0 == 0xffffffef.toInt()) {
            return LoginModel(
                accessToken = accessToken ?: throw
                        com.squareup.moshi.internal.Util.missingProperty("accessToken", "accessToken", reader),
                expiresIn = expiresIn ?: throw
                        com.squareup.moshi.internal.Util.missingProperty("expiresIn", "expiresIn", reader),
                refreshToken = refreshToken,
                refreshExpiresIn = refreshExpiresIn,
                hasMobile = hasMobile!!,
                member = member
            )
        } else {
            // The parameter types must match the default-arguments constructor: the six fields,
            // with expiresIn and hasMobile as primitives, followed by the int mask and the marker
            // class.
            val localConstructor = this.constructorRef ?:
                    LoginModel::class.java.getDeclaredConstructor(kotlin.String::class.java,
                        kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java,
                        kotlin.Int::class.javaObjectType, kotlin.Boolean::class.javaPrimitiveType,
                        com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel::class.java,
                        kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The required fields are checked here too, so a body missing accessToken fails even
            // when hasMobile is also missing. Passing mask0 with bit 4 set makes the constructor
            // substitute true.
            return localConstructor.newInstance(
                accessToken ?: throw com.squareup.moshi.internal.Util.missingProperty("accessToken", "accessToken", reader),
                expiresIn ?: throw com.squareup.moshi.internal.Util.missingProperty("expiresIn", "expiresIn", reader),
                refreshToken,
                refreshExpiresIn,
                hasMobile,
                member,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.alibaba.ib.camera.mark.core.network.entity.LoginModel?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including null optional ones, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("expiresIn")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("refreshExpiresIn")
        nullableIntAdapter.toJson(writer, value_.refreshExpiresIn)
        writer.name("hasMobile")
        booleanAdapter.toJson(writer, value_.hasMobile)
        writer.name("member")
        nullablePrivateUserModelAdapter.toJson(writer, value_.member)
        writer.endObject()
    }
}
