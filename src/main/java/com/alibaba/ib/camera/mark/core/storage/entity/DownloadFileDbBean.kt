/*
 * ORMLite maps DownloadFileDbBean to the table t_download_file, one column per @DatabaseField
 * property. @JsonClass lets Moshi resolve DownloadFileDbBeanJsonAdapter for it. Apart from id,
 * every property is nullable and starts as null, so a fresh instance carries no data.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "t_download_file")
@JsonClass(generateAdapter = true)
class DownloadFileDbBean {
    /**
     * ORMLite assigns this key on insert, so it stays 0 on objects that have not been stored.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var appId: String? = null

    @DatabaseField
    var name: String? = null

    @DatabaseField
    var fileId: String? = null

    @DatabaseField
    var localPath: String? = null


    @DatabaseField
    var url: String? = null

    @DatabaseField
    var originUrl: String? = null

    @DatabaseField
    var status: Int? = null

    @DatabaseField
    var key: String? = null

    @DatabaseField
    var type: String? = null

    @DatabaseField
    var author: String? = null

    @DatabaseField
    var updateTime: String? = null

    @DatabaseField
    var size: Int? = null

    /**
     * Every property is listed, with unset ones printed as "null".
     */
    override fun toString(): String {
        return "DownloadFileDbBean(id=${id}, appId=$appId, name=$name, fileId=$fileId, localPath=$localPath, url=$url, originUrl=$originUrl, status=$status, key=$key, type=$type, author=$author, updateTime=$updateTime, size=$size)"
    }
}
