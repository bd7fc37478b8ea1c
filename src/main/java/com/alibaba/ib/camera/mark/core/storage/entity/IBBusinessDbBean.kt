/*
 * Holds one row of the "__BUSINESS__" table, with an id that ORMLite assigns and appId, waitNum
 * and listNum stored as strings that default to empty.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__BUSINESS__")
@JsonClass(generateAdapter = true)
class IBBusinessDbBean{

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var appId: String = ""

    @DatabaseField
    var waitNum: String = ""

    @DatabaseField
    var listNum: String = ""

}
