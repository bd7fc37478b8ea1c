/*
 * ORMLite maps IBAppDbBean to the table __APP__ with a generated integer key. Every other column
 * is a non-null String defaulting to empty text. @JsonClass marks the class for Moshi's adapter
 * lookup.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__APP__")
@JsonClass(generateAdapter = true)
class IBAppDbBean {
    /**
     * Filled in by ORMLite on insert, and 0 before that.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var memberId: String = ""

    @DatabaseField
    var projectId: String = ""

    @DatabaseField
    var appId: String = ""

    @DatabaseField
    var offlineAppId: String = ""

    @DatabaseField
    var appName: String = ""

    @DatabaseField
    var scenes: String = ""

    @DatabaseField
    var permissions: String = ""

    @DatabaseField
    var menus: String = ""
}
