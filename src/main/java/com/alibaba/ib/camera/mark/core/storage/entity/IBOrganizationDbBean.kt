/*
 * Maps an organization record to the __ORGANIZATION__ table and marks it for a Moshi adapter; the
 * database assigns id on insert, and it is 0 before that.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__ORGANIZATION__")
@JsonClass(generateAdapter = true)
class IBOrganizationDbBean {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var logo: String? = null

    @DatabaseField
    var orgId: String? = null

    @DatabaseField
    var orgName: String? = null
}
