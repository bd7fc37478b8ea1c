/*
 * Holds one record of 24 nullable properties, each defaulting to null, so any property left out at
 * construction stays null; the annotation asks Moshi to generate a JSON adapter for it.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

/**
 * Only id is declared var, so it is the one property that can be reassigned after construction,
 * and equals, hashCode and copy from the data class cover all 24 properties.
 */
@JsonClass(generateAdapter = true)
data class BeaconInfoModel(
    var id: String? = null,
    val projectId: String? = null,
    val projectName: String? = null,
    val areaId: String? = null,
    val areaName: String? = null,
    val buildId: String? = null,
    val buildName: String? = null,
    val floorId: String? = null,
    val floorName: String? = null,
    val majorId: String? = null,
    val minorId: String? = null,
    val blockId: String? = null,
    val blockName: String? = null,
    val blockAoi: String? = null,
    val lbsFileId: String? = null ,
    val beaconLng:Double? = null ,
    val beaconLat:Double? = null ,
    val baseLng:Double? = null ,
    val baseLat:Double? = null ,
    val baseGpsLng:Double? = null ,
    val baseGpsLat:Double? = null ,
    val isDeleted:Int? = null ,
    val gmtCreate:Long? = null ,
    val gmtModified:Long? = null

)
