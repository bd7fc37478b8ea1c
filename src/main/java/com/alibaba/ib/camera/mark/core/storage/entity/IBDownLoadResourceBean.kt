/*
 * Maps one row of the __DOWNLOAD_RESOURCE__ table through ORMLite and one JSON object through
 * IBDownLoadResourceBeanJsonAdapter; every field has a non-null default, so a fresh instance is
 * complete before anything is loaded.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__DOWNLOAD_RESOURCE__")
@JsonClass(generateAdapter = true)
class IBDownLoadResourceBean {

    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField
    var url = ""

    @DatabaseField
    var signUrl = ""

    @DatabaseField
    var groupId = ""

    @DatabaseField
    var ossBucket = ""

    @DatabaseField
    var ossUrl = ""

    @DatabaseField
    var status = 0

    @DatabaseField
    var errMsg = ""

    // Not persisted in the database
    var reload = false

    /**
     * Set to the current epoch millis when the object is built, so a new instance gets a creation
     * stamp without the caller setting it.
     */
    @DatabaseField
    var createTime = System.currentTimeMillis()
}
