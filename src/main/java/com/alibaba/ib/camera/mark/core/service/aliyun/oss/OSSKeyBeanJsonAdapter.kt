/*
 * A Moshi adapter that reads and writes OSSKeyBean field by field through one shared String
 * adapter. Reading matches each JSON key against a prebuilt options table and keeps the last value
 * seen for each key. The bean is built only after the whole object is consumed. Writing emits all
 * seven keys in a fixed order.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.oss

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OSSKeyBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OSSKeyBean>() {
    /**
     * Each name's index in this list is the number selectName returns, so the when branches below
     * must keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("securityToken","accessKeySecret","accessKeyId","expiration","bucketName","fileBaseDir","region")


    /**
     * One String adapter serves all seven fields, since each is a plain non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "securityToken")

    override fun fromJson(reader: JsonReader): OSSKeyBean {
        var securityToken: String? = null
        var accessKeySecret: String? = null
        var accessKeyId: String? = null
        var expiration: String? = null
        var bucketName: String? = null
        var fileBaseDir: String? = null
        var region: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"region":"x","extra":1} yields 6 for region and -1 for extra. For
            // extra, both the name and the value are skipped, so unknown keys are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    securityToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityToken", "securityToken", reader)
                1 ->
                    accessKeySecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessKeySecret", "accessKeySecret", reader)
                2 ->
                    accessKeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessKeyId", "accessKeyId", reader)
                3 ->
                    expiration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration", "expiration", reader)
                4 ->
                    bucketName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bucketName", "bucketName", reader)
                5 ->
                    fileBaseDir = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileBaseDir", "fileBaseDir", reader)
                6 ->
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a missing field throws here after
        // the object is closed.
        return OSSKeyBean(
            securityToken ?: throw Util.missingProperty("securityToken", "securityToken", reader),
            accessKeySecret ?: throw Util.missingProperty("accessKeySecret", "accessKeySecret", reader),
            accessKeyId ?: throw Util.missingProperty("accessKeyId", "accessKeyId", reader),
            expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
            bucketName ?: throw Util.missingProperty("bucketName", "bucketName", reader),
            fileBaseDir ?: throw Util.missingProperty("fileBaseDir", "fileBaseDir", reader),
            region ?: throw Util.missingProperty("region", "region", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OSSKeyBean?) {
        // Null can't be written directly; the message points to nullSafe for nullable use.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("securityToken")
        stringAdapter.toJson(writer, value.securityToken)

        writer.name("accessKeySecret")
        stringAdapter.toJson(writer, value.accessKeySecret)

        writer.name("accessKeyId")
        stringAdapter.toJson(writer, value.accessKeyId)

        writer.name("expiration")
        stringAdapter.toJson(writer, value.expiration)

        writer.name("bucketName")
        stringAdapter.toJson(writer, value.bucketName)

        writer.name("fileBaseDir")
        stringAdapter.toJson(writer, value.fileBaseDir)

        writer.name("region")
        stringAdapter.toJson(writer, value.region)

        writer.endObject()
    }

    /**
     * The name shown when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OSSKeyBean)"
}
