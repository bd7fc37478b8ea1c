/*
 * Maps a project record with memberId, orgId, projectId and projectName to the __PROJECT__ table;
 * supportAutoPosition defaults to false, and id is assigned by the database on insert.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__PROJECT__")
@JsonClass(generateAdapter = true)
class IBProjectDbBean {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var memberId: String? = null

    @DatabaseField
    var orgId: String? = null

    @DatabaseField
    var projectId: String? = null

    @DatabaseField
    var projectName: String? = null

    @DatabaseField
    var supportAutoPosition: Boolean = false
}
