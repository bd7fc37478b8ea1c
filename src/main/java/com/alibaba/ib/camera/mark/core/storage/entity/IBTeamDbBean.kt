/*
 * Maps the __TEAM__ table through ORMLite and is marked for Moshi JSON conversion. id is assigned
 * by the database on insert and stays 0 before that.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__TEAM__")
@JsonClass(generateAdapter = true)
class IBTeamDbBean {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var logo: String? = null

    @DatabaseField
    var memberId: String? = null

    @DatabaseField
    var orgId: String? = null

    @DatabaseField
    var teamId: String? = null

    @DatabaseField
    var teamName: String? = null
}
