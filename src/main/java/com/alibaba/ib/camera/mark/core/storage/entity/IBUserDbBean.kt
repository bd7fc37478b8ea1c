/*
 * Maps the __USER__ table through ORMLite and is marked for Moshi JSON conversion. Every field
 * except id is a nullable String stored exactly as given. id is assigned by the database when a
 * row is inserted and stays 0 before then.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__USER__")
@JsonClass(generateAdapter = true)
class IBUserDbBean {
    @DatabaseField
    var birthday: String? = null

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var loginCode: String? = null

    @DatabaseField
    var mobile: String? = null

    @DatabaseField
    var mobileAreaCode: String? = null

    @DatabaseField
    var name: String? = null

    @DatabaseField
    var nickName: String? = null

    @DatabaseField
    var sex: String? = null

    @DatabaseField
    var userId: String? = null
}
