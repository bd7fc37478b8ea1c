/*
 * Maps one row of the __FILE__ table and one JSON object; unlike the sibling entities, all columns
 * except id are nullable and start as null, so readers must handle absent values.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__FILE__")
@JsonClass(generateAdapter = true)
class IBFileDBBean {

    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField
    var accessURL: String? = null

    @DatabaseField
    var nebulaURL: String? = null

    @DatabaseField
    var expireTime: Long? = null

    @DatabaseField
    var uploadFileId: String? = null
}
