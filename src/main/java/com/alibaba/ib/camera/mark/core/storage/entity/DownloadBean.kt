/*
 * Declares the download record that ORMLite keeps in the __DOWNLOAD__ table, with a Moshi adapter
 * generated from the same fields. Every field starts empty or zero.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "__DOWNLOAD__")
@JsonClass(generateAdapter = true)
class DownloadBean {
    /**
     * The database assigns this key on insert, so it stays 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0
    @DatabaseField
    var fileId: String = ""
    @DatabaseField
    var url: String = ""
    @DatabaseField
    var virtualPath: String = ""
    @DatabaseField
    var status: Int = 0
    @DatabaseField
    var md5: String = ""
    @DatabaseField
    var fileSize: Int = 0
}
