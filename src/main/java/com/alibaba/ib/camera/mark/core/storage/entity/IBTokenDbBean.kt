/*
 * Maps the __TOKEN__ table through ORMLite and is marked for Moshi JSON conversion. The three Long
 * fields are nullable, so a row or JSON object may leave them empty, and id is assigned by the
 * database on insert.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__TOKEN__")
@JsonClass(generateAdapter = true)
class IBTokenDbBean {
    @DatabaseField
    var accessToken: String? = null

    @DatabaseField
    var expiresIn: Long? = null

    @DatabaseField
    var expiresTimeInterval: Long? = null

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var memberId: String? = null

    @DatabaseField
    var refreshExpiresIn: Long? = null

    @DatabaseField
    var refreshToken: String? = null
}
