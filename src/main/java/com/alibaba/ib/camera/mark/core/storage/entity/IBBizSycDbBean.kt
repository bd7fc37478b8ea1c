/*
 * Holds one row of the "__SYNCDATAS__" table, mapped by ORMLite and also read and written as JSON
 * by IBBizSycDbBeanJsonAdapter. Both timestamps default to the moment the object is constructed,
 * while expireTime and result may stay null.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__SYNCDATAS__")
@JsonClass(generateAdapter = true)
class IBBizSycDbBean {
    @DatabaseField
    var expireTime: Long? = null

    /**
     * ORMLite assigns id on insert; 0 is its value before the row is saved.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var result: String? = null

    @DatabaseField
    var tableName: String = ""

    /**
     * Starts at -1 until set, and JSON without a "pk" key leaves it at -1.
     */
    @DatabaseField
    var pk: Int = -1

    @DatabaseField
    var appId: String = ""

    @DatabaseField
    var createTime: Long = System.currentTimeMillis()

    @DatabaseField
    var updateTime: Long = System.currentTimeMillis()
}
