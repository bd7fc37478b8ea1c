/*
 * Converts HttpResponse to and from JSON with Moshi. It uses one String adapter for code, message
 * and traceId, one adapter built from the single type argument for both data and content, and a
 * primitive Boolean adapter for success. fromJson keeps a bit mask of the defaulted fields it saw,
 * then calls either the plain constructor or the reflective defaults constructor. toJson writes
 * all six fields in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.network.framework

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class HttpResponseJsonAdapter<T> constructor(
        moshi: Moshi,
        types: Array<Type>,
) : JsonAdapter<HttpResponse<T>>() {
    init {
        // Exactly one type argument, for T, must be given; any other count fails construction.
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                        .append(types.size)
            }
        }
    }

    /**
     * The indexes 0 to 5 that selectName returns follow this order and pick the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data", "success", "content", "traceId")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  private val dataAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0],
      emptySet(), "data")

  private val successAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
      emptySet(), "success")

  /**
   * Looked up on the first response that has missing fields, then reused; volatile so a value
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorCache: Constructor<HttpResponse<T>>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HttpResponse").append(')') }

  override fun fromJson(reader: JsonReader): HttpResponse<T> {
        var data: T? = null
    reader.beginObject()
    var code: String? = null
    var message: String? = null
    var success = false

    var content: T? = null

    var traceId: String? = null

    // All bits start set. Bits 1, 3 and 5 stand for message, success and traceId, and each is
    // cleared once that field is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> code = stringAdapter.fromJson(reader)
        1 -> {
          message = stringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so message becomes null rather than its default.
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          data = dataAdapter.fromJson(reader)
        }
        3 -> {
          // success is primitive, so an explicit null throws instead of being stored.
          success = successAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          content = dataAdapter.fromJson(reader)
        }
        5 -> {
          traceId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }

      }
    }
    reader.endObject()
    // -1 with bits 2, 8 and 32 cleared is -43, so this branch needs all three defaulted fields
    // present; code, data and content have no defaults and stay null when absent.
    return if (mask0 == -43) {
      // All parameters present in the constructor
        @Suppress("UNCHECKED_CAST")
                HttpResponse<T>(
                    code = code,
                    message = message,
                    data = data as T?,
                    success = success,
                    content = content as T?,
                    traceId = traceId

            )
        } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        var localConstructor: Constructor<HttpResponse<T>>? = this.constructorCache
        if (localConstructor == null) {
            @Suppress("UNCHECKED_CAST")
            localConstructor = (HttpResponse::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    Any::class.java,
                    Boolean::class.javaPrimitiveType,
                    Any::class.java,
                    kotlin.String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<HttpResponse<T>>).also { this.constructorCache = it }
        }
        // Example: if only message and success are read, the mask is -11 with bit 5 still set, so
        // traceId takes its default; the trailing null fills the marker slot.
        localConstructor.newInstance(
                code, message, data, success, content, traceId, mask0, null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value: HttpResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)

    writer.name("message")
    stringAdapter.toJson(writer, value.message)

    writer.name("data")
    dataAdapter.toJson(writer, value.data)

    writer.name("success")
    successAdapter.toJson(writer, value.success)

    writer.name("content")
    dataAdapter.toJson(writer, value.content)

    writer.name("traceId")
    stringAdapter.toJson(writer, value.traceId)

      writer.endObject()
  }
}
