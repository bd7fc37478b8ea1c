/*
 * Describes one member row for ORMLite, stored in table __MEMBER__, and also asks Moshi to build a
 * JSON adapter for it. Each property maps to one column and one JSON key of the same name.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__MEMBER__")
@JsonClass(generateAdapter = true)
class IBMemberDbBean {

    /**
     * Stays 0 until the row is first created, when ORMLite fills in the database-generated key.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0


    @DatabaseField
    var orgId: String? = null

    @DatabaseField
    var userId: String? = null

    @DatabaseField
    var clientType: String? = null

    @DatabaseField
    var router: String? = null

    @DatabaseField
    var currentProjectId: String? = null

    @DatabaseField
    var currentTeamId: String? = null

    @DatabaseField
    var currentAppId: String? = null

    @DatabaseField
    var avater: String? = null

    @DatabaseField
    var memberId: String? = null

    @DatabaseField
    var memberName: String? = null
}
