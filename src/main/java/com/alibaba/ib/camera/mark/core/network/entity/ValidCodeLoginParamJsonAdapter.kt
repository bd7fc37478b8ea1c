/*
 * Reads and writes ValidCodeLoginParam as JSON, including a businessType list that is not a
 * constructor parameter and is assigned after the object is built. fromJson collects the keys into
 * locals and tracks in a bit mask which defaulted parameters (loginCode, areaCode) were present.
 * When both appear it calls the plain constructor. Otherwise it uses Kotlin's synthetic
 * default-arguments constructor, which is looked up by reflection once and cached in
 * constructorRef. toJson always writes all five keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidCodeLoginParamJsonAdapter(moshi: Moshi) : JsonAdapter<ValidCodeLoginParam>() {

    /**
     * Position in this list is the selectName index, so businessType is 4 and maps to no
     * constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "validateCode", "loginCode", "areaCode", "businessType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mobile")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "businessType")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidCodeLoginParam)"
    }

    override fun fromJson(reader: JsonReader): ValidCodeLoginParam {
        reader.beginObject()
        var mobile: String? = null
        var validateCode: String? = null
        var loginCode: String? = null
        var areaCode: String? = null
        // businessTypeSet tells an absent key apart from an explicit null, since both leave
        // businessType null.
        var businessType: List<String>? = null
        var businessTypeSet = false
        // All bits set means every defaulted parameter is still missing. Bit 2 stands for
        // loginCode and bit 3 for areaCode, matching their constructor positions.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) {
                        throw Util.unexpectedNull("mobile", "mobile", reader)
                    }
                }
                1 -> {
                    validateCode = stringAdapter.fromJson(reader)
                    if (validateCode == null) {
                        throw Util.unexpectedNull("validateCode", "validateCode", reader)
                    }
                }
                2 -> {
                    loginCode = stringAdapter.fromJson(reader)
                    if (loginCode == null) {
                        throw Util.unexpectedNull("loginCode", "loginCode", reader)
                    }
                    // Clearing bit 2 marks loginCode as supplied, so its declared default "MOBILE"
                    // will not be applied.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    areaCode = stringAdapter.fromJson(reader)
                    if (areaCode == null) {
                        throw Util.unexpectedNull("areaCode", "areaCode", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    businessType = nullableListOfStringAdapter.fromJson(reader)
                    businessTypeSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 3 cleared is -13, meaning both defaulted values arrived and the casts
        // below cannot meet null. With only loginCode present the mask is -5, so the else branch
        // lets areaCode take its default.
        return if (mask0 == -13) {
            ValidCodeLoginParam(
                mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
                validateCode = validateCode ?: throw Util.missingProperty("validateCode", "validateCode", reader),
                loginCode = loginCode as String,
                areaCode = areaCode as String
            ).also { result ->
                result.businessType = if (businessTypeSet) businessType else result.businessType
            }
        } else {
            // The synthetic constructor takes the four values, the mask and a marker. It is looked
            // up only on the first call and then reused from the volatile field.
            val constructorRef = this.constructorRef
                ?: ValidCodeLoginParam::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // A missing loginCode or areaCode is passed as null, and its set mask bit makes the
            // constructor use the declared default instead.
            val result: ValidCodeLoginParam = constructorRef.newInstance(
                mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
                validateCode ?: throw Util.missingProperty("validateCode", "validateCode", reader),
                loginCode,
                areaCode,
                mask0,
                null
            )
            // businessType is overwritten only when the key was present, even with a null value.
            // Otherwise the value from construction stays.
            result.businessType = if (businessTypeSet) businessType else result.businessType
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: ValidCodeLoginParam?) {
        // A null model is refused, so callers that need null output must wrap this adapter with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("validateCode")
        stringAdapter.toJson(writer, value.validateCode)
        writer.name("loginCode")
        stringAdapter.toJson(writer, value.loginCode)
        writer.name("areaCode")
        stringAdapter.toJson(writer, value.areaCode)
        writer.name("businessType")
        nullableListOfStringAdapter.toJson(writer, value.businessType)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ValidCodeLoginParam>? = null
}
