/*
 * Maps a cache entry with key, memberId and projectId to the __PROJECT_CACHE__ table; value is
 * non-null and empty by default, and the database assigns id.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__PROJECT_CACHE__")
@JsonClass(generateAdapter = true)
class IBProjectCacheDbBean {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var key: String? = null

    @DatabaseField
    var memberId: String? = null

    @DatabaseField
    var projectId: String? = null

    @DatabaseField
    var value: String = ""
}
