/*
 * Declares the beacon record that ORMLite stores as a row of the t_beacon table and that Moshi
 * turns to and from JSON through the adapter generated for this class.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@DatabaseTable(tableName = "t_beacon")
@JsonClass(generateAdapter = true)
class BeaconDbBean {
    /**
     * The database assigns this key on insert, so it stays 0 on a bean that has not been saved
     * yet.
     */
    @DatabaseField(generatedId = true)
    var localId: Int = 0
    /**
     * The column is unique, so inserting a second row with the same id is refused by the database
     * rather than stored twice.
     */
    @DatabaseField(unique = true)
    var id: String? = null// beacon id
    @DatabaseField
    var projectId: String? = null
    @DatabaseField
    var projectName: String? = null
    @DatabaseField
    var isDeleted: Int = 0// 是否删除

    @DatabaseField
    var majorId: String? = null
    @DatabaseField
    var minorId: String? = null

    /**
     * The six coordinate fields start at fixed non-zero defaults, and the JSON adapter keeps these
     * defaults whenever a document leaves out the key.
     */
    @DatabaseField
    var beaconLng: Double = 120.19
    @DatabaseField
    var beaconLat: Double = 30.26
    @DatabaseField
    var baseLng: Double = 120.19
    @DatabaseField
    var baseLat: Double = 30.26
    @DatabaseField
    var baseGpsLng: Double = 120.19
    @DatabaseField
    var baseGpsLat: Double = 30.26

    @DatabaseField
    var areaId: String? = null
    @DatabaseField
    var areaName: String? = null

    @DatabaseField
    var blockAoi: String? = null
    @DatabaseField
    var blockId: String? = null
    @DatabaseField
    var blockName: String? = null

    @DatabaseField
    var buildId: String? = null
    @DatabaseField
    var buildName: String? = null

    @DatabaseField
    var floorId: String? = null
    @DatabaseField
    var floorName: String? = null

    @DatabaseField
    var gmtCreate: Long = 0
    @DatabaseField
    var gmtModified: Long = 0

    var desc: String = ""

    @DatabaseField
    var lbsFileId: String? = null

}
