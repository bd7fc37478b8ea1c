/*
 * Maps one row of the __DRAWING__ table through ORMLite and one JSON object through
 * IBDrawingBeanJsonAdapter; every field defaults to 0 or an empty string, and ORMLite generates id
 * on insert.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__DRAWING__")
@JsonClass(generateAdapter = true)
class IBDrawingBean {
    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField
    var url = ""

    @DatabaseField
    var md5 = ""

    @DatabaseField
    var status = 0

    @DatabaseField
    var drawingId = ""

    @DatabaseField
    var memberId = ""

    @DatabaseField
    var resourceUrl = ""

}
