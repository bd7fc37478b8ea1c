package com.alibaba.ib.camera.mark.core.service.aliyun.oss

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes OSSKeyBean with no defaults. Any field that is null, or still unset when the
 * object ends, makes fromJson throw.
 */
class OSSKeyBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OSSKeyBean>() {
    /**
     * Each name's position here must equal its branch number in fromJson, 0 to 6. Reordering one
     * without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("securityToken","accessKeySecret","accessKeyId","expiration","bucketName","fileBaseDir","region")


    /**
     * One String adapter serves all seven fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "securityToken")

    override fun fromJson(reader: JsonReader): OSSKeyBean {
        // Locals start null so a field absent from the input can be detected after the loop.
        var securityToken: String? = null
        var accessKeySecret: String? = null
        var accessKeyId: String? = null
        var expiration: String? = null
        var bucketName: String? = null
        var fileBaseDir: String? = null
        var region: String? = null

        reader.d()
        while (reader.h()) {
            when (reader.y(options)) {
                -1 -> {
                    reader.A()
                    reader.B()
                }
                0 ->
                    securityToken = stringAdapter.fromJson(reader) ?: throw Util.n("securityToken", "securityToken", reader)
                1 ->
                    accessKeySecret = stringAdapter.fromJson(reader) ?: throw Util.n("accessKeySecret", "accessKeySecret", reader)
                2 ->
                    accessKeyId = stringAdapter.fromJson(reader) ?: throw Util.n("accessKeyId", "accessKeyId", reader)
                3 ->
                    expiration = stringAdapter.fromJson(reader) ?: throw Util.n("expiration", "expiration", reader)
                4 ->
                    bucketName = stringAdapter.fromJson(reader) ?: throw Util.n("bucketName", "bucketName", reader)
                5 ->
                    fileBaseDir = stringAdapter.fromJson(reader) ?: throw Util.n("fileBaseDir", "fileBaseDir", reader)
                6 ->
                    region = stringAdapter.fromJson(reader) ?: throw Util.n("region", "region", reader)
            }
        }
        reader.f()
        return OSSKeyBean(
            securityToken ?: throw Util.g("securityToken", "securityToken", reader),
            accessKeySecret ?: throw Util.g("accessKeySecret", "accessKeySecret", reader),
            accessKeyId ?: throw Util.g("accessKeyId", "accessKeyId", reader),
            expiration ?: throw Util.g("expiration", "expiration", reader),
            bucketName ?: throw Util.g("bucketName", "bucketName", reader),
            fileBaseDir ?: throw Util.g("fileBaseDir", "fileBaseDir", reader),
            region ?: throw Util.g("region", "region", reader)
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: OSSKeyBean?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Fields are written in the same order as the constructor parameters.
        writer.d()
        writer.j("securityToken")
        stringAdapter.toJson(writer, value.securityToken)

        writer.j("accessKeySecret")
        stringAdapter.toJson(writer, value.accessKeySecret)

        writer.j("accessKeyId")
        stringAdapter.toJson(writer, value.accessKeyId)

        writer.j("expiration")
        stringAdapter.toJson(writer, value.expiration)

        writer.j("bucketName")
        stringAdapter.toJson(writer, value.bucketName)

        writer.j("fileBaseDir")
        stringAdapter.toJson(writer, value.fileBaseDir)

        writer.j("region")
        stringAdapter.toJson(writer, value.region)

        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OSSKeyBean)"
}
