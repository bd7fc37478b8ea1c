/*
 * Converts IBMediaDbBean objects to and from JSON objects with Moshi, mapping 34 named JSON keys
 * onto the bean's mutable properties. The constructor asks the given Moshi for six delegate
 * adapters, one per value type, once, and both directions reuse them. fromJson streams the object
 * key by key into local variables and records which optional keys appeared. It then builds a bean
 * with its no-argument constructor and overwrites only the properties that were read. toJson
 * writes all 34 keys in the same fixed order as the options table.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Keeps no state between calls besides the delegates fetched in the constructor, and each fromJson
 * call builds a fresh bean, so one instance serves repeated reads and writes.
 */
class IBMediaDbBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IBMediaDbBean>() {
    /**
     * Key table for selectName: a name's position here is the number the when branches in fromJson
     * match, so accessUrl is 0, mediaId is 21 and weather is 33. Inserting or reordering a name
     * shifts every later index, and the branches must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessUrl", "area",
            "azimuth", "beaconFileId", "beaconId", "beaconName", "city", "contentUri",
            "createTime", "detail", "ext", "fileName", "fileSize", "gps", "gpsAltitude",
            "gpsLatitude", "gpsLongitude", "id", "imageHeight", "imageWidth", "location",
            "mediaId", "mediaType", "orgId", "orgName", "orientation", "projectId",
            "projectName", "province", "uId", "uploadStatus", "userName", "videoDuration",
            "weather")

    /**
     * One instance serves every optional String property, not only accessUrl; the last argument is
     * just a property name Moshi uses when reporting a lookup error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "accessUrl")

    /**
     * Shared by beaconFileId, beaconId and beaconName; fromJson turns a null result from it into
     * an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "beaconFileId")

    /**
     * Primitive long delegate shared by createTime, mediaId and videoDuration, the long properties
     * that may not be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "createTime")

    /**
     * javaObjectType asks for the boxed Integer adapter so a JSON null reads as null; used for
     * fileSize, imageHeight, imageWidth and uploadStatus.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "fileSize")

    /**
     * Primitive int delegate for the required id and mediaType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Boxed Long delegate for the optional projectId and uId; javaObjectType keeps a JSON null
     * readable.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "projectId")

    /**
     * Keys may come in any order, unknown keys are skipped, and a repeated key keeps the last
     * value read. A required key (beaconFileId, beaconId, beaconName, createTime, id, mediaId,
     * mediaType, videoDuration) that holds null throws. One that is absent only leaves the
     * constructor's value in place.
     */
    override fun fromJson(reader: JsonReader): IBMediaDbBean {
        reader.beginObject()
        // A null local means "not read yet". For required properties that alone tells absent from
        // present, because a present null has already thrown.
        var accessUrl: String? = null
        var area: String? = null
        var azimuth: String? = null
        var beaconFileId: String? = null
        var beaconId: String? = null
        var beaconName: String? = null
        var city: String? = null
        var contentUri: String? = null
        var createTime: Long? = null
        var detail: String? = null
        var ext: String? = null
        var fileName: String? = null
        var fileSize: Int? = null
        var gps: String? = null
        var gpsAltitude: String? = null
        var gpsLatitude: String? = null
        var gpsLongitude: String? = null
        var id: Int? = null
        var imageHeight: Int? = null
        var imageWidth: Int? = null
        var location: String? = null
        var mediaId: Long? = null
        var mediaType: Int? = null
        var orgId: String? = null
        var orgName: String? = null
        var orientation: String? = null
        var projectId: Long? = null
        var projectName: String? = null
        var province: String? = null
        var uId: Long? = null
        var uploadStatus: Int? = null
        var userName: String? = null
        var videoDuration: Long? = null
        var weather: String? = null
        // Nullable properties are only overwritten when present in the JSON, even as null
        var accessUrlSet: Boolean = false
        var areaSet: Boolean = false
        var azimuthSet: Boolean = false
        var citySet: Boolean = false
        var contentUriSet: Boolean = false
        var detailSet: Boolean = false
        var extSet: Boolean = false
        var fileNameSet: Boolean = false
        var fileSizeSet: Boolean = false
        var gpsSet: Boolean = false
        var gpsAltitudeSet: Boolean = false
        var gpsLatitudeSet: Boolean = false
        var gpsLongitudeSet: Boolean = false
        var imageHeightSet: Boolean = false
        var imageWidthSet: Boolean = false
        var locationSet: Boolean = false
        var orgIdSet: Boolean = false
        var orgNameSet: Boolean = false
        var orientationSet: Boolean = false
        var projectIdSet: Boolean = false
        var projectNameSet: Boolean = false
        var provinceSet: Boolean = false
        var uIdSet: Boolean = false
        var uploadStatusSet: Boolean = false
        var userNameSet: Boolean = false
        var weatherSet: Boolean = false
        // Runs until the closing brace; each pass consumes exactly one name and its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name is not in options, so both the name and its whole value, nested
                    // objects and arrays included, are discarded to keep the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessUrl = nullableStringAdapter.fromJson(reader)
                    accessUrlSet = true
                }
                1 -> {
                    area = nullableStringAdapter.fromJson(reader)
                    areaSet = true
                }
                2 -> {
                    azimuth = nullableStringAdapter.fromJson(reader)
                    azimuthSet = true
                }
                // Required string: a JSON null is rejected here rather than passed to the bean, so
                // {"beaconFileId": null} fails while an object with no beaconFileId key does not.
                3 -> {
                    beaconFileId = stringAdapter.fromJson(reader)
                    if (beaconFileId == null) {
                        throw Util.unexpectedNull("beaconFileId", "beaconFileId", reader)
                    }
                }
                4 -> {
                    beaconId = stringAdapter.fromJson(reader)
                    if (beaconId == null) {
                        throw Util.unexpectedNull("beaconId", "beaconId", reader)
                    }
                }
                5 -> {
                    beaconName = stringAdapter.fromJson(reader)
                    if (beaconName == null) {
                        throw Util.unexpectedNull("beaconName",
                        "beaconName", reader)
                    }
                }
                6 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    citySet = true
                }
                7 -> {
                    contentUri = nullableStringAdapter.fromJson(reader)
                    contentUriSet = true
                }
                8 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime",
                        reader)
                    }
                }
                9 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    detailSet = true
                }
                10 -> {
                    ext = nullableStringAdapter.fromJson(reader)
                    extSet = true
                }
                11 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    fileNameSet = true
                }
                12 -> {
                    fileSize = nullableIntAdapter.fromJson(reader)
                    fileSizeSet = true
                }
                13 -> {
                    gps = nullableStringAdapter.fromJson(reader)
                    gpsSet = true
                }
                14 -> {
                    gpsAltitude = nullableStringAdapter.fromJson(reader)
                    gpsAltitudeSet = true
                }
                15 -> {
                    gpsLatitude = nullableStringAdapter.fromJson(reader)
                    gpsLatitudeSet = true
                }
                16 -> {
                    gpsLongitude = nullableStringAdapter.fromJson(reader)
                    gpsLongitudeSet = true
                }
                // id needs no Set flag because any value that survives this check is non-null, so
                // the elvis form below is enough.
                17 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                18 -> {
                    imageHeight = nullableIntAdapter.fromJson(reader)
                    imageHeightSet = true
                }
                19 -> {
                    imageWidth = nullableIntAdapter.fromJson(reader)
                    imageWidthSet = true
                }
                20 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    locationSet = true
                }
                21 -> {
                    mediaId = longAdapter.fromJson(reader)
                    if (mediaId == null) {
                        throw Util.unexpectedNull("mediaId", "mediaId",
                        reader)
                    }
                }
                22 -> {
                    mediaType = intAdapter.fromJson(reader)
                    if (mediaType == null) {
                        throw Util.unexpectedNull("mediaType", "mediaType",
                        reader)
                    }
                }
                23 -> {
                    orgId = nullableStringAdapter.fromJson(reader)
                    orgIdSet = true
                }
                24 -> {
                    orgName = nullableStringAdapter.fromJson(reader)
                    orgNameSet = true
                }
                25 -> {
                    orientation = nullableStringAdapter.fromJson(reader)
                    orientationSet = true
                }
                // Optional Long: {"projectId": null} sets projectIdSet and so clears projectId on
                // the bean, while a missing projectId key leaves the constructor value.
                26 -> {
                    projectId = nullableLongAdapter.fromJson(reader)
                    projectIdSet = true
                }
                27 -> {
                    projectName = nullableStringAdapter.fromJson(reader)
                    projectNameSet = true
                }
                28 -> {
                    province = nullableStringAdapter.fromJson(reader)
                    provinceSet = true
                }
                29 -> {
                    uId = nullableLongAdapter.fromJson(reader)
                    uIdSet = true
                }
                30 -> {
                    uploadStatus = nullableIntAdapter.fromJson(reader)
                    uploadStatusSet = true
                }
                31 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    userNameSet = true
                }
                // Read with the primitive long delegate like createTime, so a null duration fails
                // here.
                32 -> {
                    videoDuration = longAdapter.fromJson(reader)
                    if (videoDuration == null) {
                        throw Util.unexpectedNull("videoDuration",
                        "videoDuration", reader)
                    }
                }
                33 -> {
                    weather = nullableStringAdapter.fromJson(reader)
                    weatherSet = true
                }
            }
        }
        // The bean is built only after the whole object has been consumed, so an exception above
        // never leaves a partly filled bean behind.
        reader.endObject()
        // Every property not read from the JSON keeps whatever value this no-argument constructor
        // gives it.
        val bean = IBMediaDbBean()
        // Flag-gated copy: {"accessUrl": null} sets accessUrlSet, so accessUrl becomes null,
        // whereas an object with no accessUrl key keeps bean.accessUrl unchanged.
        bean.accessUrl = if (accessUrlSet) accessUrl else bean.accessUrl
        bean.area = if (areaSet) area else bean.area
        bean.azimuth = if (azimuthSet) azimuth else bean.azimuth
        // Required properties use the elvis form: non-null means the key was read, null means it
        // was absent.
        bean.beaconFileId = beaconFileId ?: bean.beaconFileId
        bean.beaconId = beaconId ?: bean.beaconId
        bean.beaconName = beaconName ?: bean.beaconName
        bean.city = if (citySet) city else bean.city
        bean.contentUri = if (contentUriSet) contentUri else bean.contentUri
        bean.createTime = createTime ?: bean.createTime
        bean.detail = if (detailSet) detail else bean.detail
        bean.ext = if (extSet) ext else bean.ext
        bean.fileName = if (fileNameSet) fileName else bean.fileName
        bean.fileSize = if (fileSizeSet) fileSize else bean.fileSize
        bean.gps = if (gpsSet) gps else bean.gps
        bean.gpsAltitude = if (gpsAltitudeSet) gpsAltitude else bean.gpsAltitude
        bean.gpsLatitude = if (gpsLatitudeSet) gpsLatitude else bean.gpsLatitude
        bean.gpsLongitude = if (gpsLongitudeSet) gpsLongitude else bean.gpsLongitude
        bean.id = id ?: bean.id
        bean.imageHeight = if (imageHeightSet) imageHeight else bean.imageHeight
        bean.imageWidth = if (imageWidthSet) imageWidth else bean.imageWidth
        bean.location = if (locationSet) location else bean.location
        bean.mediaId = mediaId ?: bean.mediaId
        bean.mediaType = mediaType ?: bean.mediaType
        bean.orgId = if (orgIdSet) orgId else bean.orgId
        bean.orgName = if (orgNameSet) orgName else bean.orgName
        bean.orientation = if (orientationSet) orientation else bean.orientation
        bean.projectId = if (projectIdSet) projectId else bean.projectId
        bean.projectName = if (projectNameSet) projectName else bean.projectName
        bean.province = if (provinceSet) province else bean.province
        bean.uId = if (uIdSet) uId else bean.uId
        bean.uploadStatus = if (uploadStatusSet) uploadStatus else bean.uploadStatus
        bean.userName = if (userNameSet) userName else bean.userName
        bean.videoDuration = videoDuration ?: bean.videoDuration
        bean.weather = if (weatherSet) weather else bean.weather
        return bean
    }

    /**
     * Emits every key unconditionally, in the same order as the options table; fromJson matches by
     * name, so that order does not matter for reading back.
     */
    override fun toJson(writer: JsonWriter, value_: IBMediaDbBean?) {
        // A null bean is refused instead of being written as JSON null; callers that need null
        // support wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessUrl")
        // For a null property the optional delegates call nullValue, and whether the name/value
        // pair then appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.accessUrl)
        writer.name("area")
        nullableStringAdapter.toJson(writer, value_.area)
        writer.name("azimuth")
        nullableStringAdapter.toJson(writer, value_.azimuth)
        writer.name("beaconFileId")
        stringAdapter.toJson(writer, value_.beaconFileId)
        writer.name("beaconId")
        stringAdapter.toJson(writer, value_.beaconId)
        writer.name("beaconName")
        stringAdapter.toJson(writer, value_.beaconName)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("contentUri")
        nullableStringAdapter.toJson(writer, value_.contentUri)
        writer.name("createTime")
        // createTime is written as a JSON number through the primitive long delegate and is never
        // null on output.
        longAdapter.toJson(writer, value_.createTime)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.name("ext")
        nullableStringAdapter.toJson(writer, value_.ext)
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("fileSize")
        nullableIntAdapter.toJson(writer, value_.fileSize)
        writer.name("gps")
        nullableStringAdapter.toJson(writer, value_.gps)
        writer.name("gpsAltitude")
        nullableStringAdapter.toJson(writer, value_.gpsAltitude)
        writer.name("gpsLatitude")
        nullableStringAdapter.toJson(writer, value_.gpsLatitude)
        writer.name("gpsLongitude")
        nullableStringAdapter.toJson(writer, value_.gpsLongitude)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("imageHeight")
        nullableIntAdapter.toJson(writer, value_.imageHeight)
        writer.name("imageWidth")
        nullableIntAdapter.toJson(writer, value_.imageWidth)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("mediaId")
        longAdapter.toJson(writer, value_.mediaId)
        writer.name("mediaType")
        intAdapter.toJson(writer, value_.mediaType)
        writer.name("orgId")
        nullableStringAdapter.toJson(writer, value_.orgId)
        writer.name("orgName")
        nullableStringAdapter.toJson(writer, value_.orgName)
        writer.name("orientation")
        nullableStringAdapter.toJson(writer, value_.orientation)
        writer.name("projectId")
        nullableLongAdapter.toJson(writer, value_.projectId)
        writer.name("projectName")
        nullableStringAdapter.toJson(writer, value_.projectName)
        writer.name("province")
        nullableStringAdapter.toJson(writer, value_.province)
        writer.name("uId")
        nullableLongAdapter.toJson(writer, value_.uId)
        writer.name("uploadStatus")
        nullableIntAdapter.toJson(writer, value_.uploadStatus)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("videoDuration")
        longAdapter.toJson(writer, value_.videoDuration)
        writer.name("weather")
        nullableStringAdapter.toJson(writer, value_.weather)
        writer.endObject()
    }

    /**
     * Fixed debugging label that names the adapted type and includes no field values.
     */
    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(IBMediaDbBean)")
        return sb.toString()
    }
}
