package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

/**
 * 公开媒体文件参数
 */
@JsonClass(generateAdapter = true)
class PublicMediaParam {

    /** 媒体文件id */
    @Transient
    var mediaId = -1L

    /** 文件uri */
    @Transient
    var contentUri = ""

    /** 用户id */
    @Transient
    var userId = ""

    /** 业务类型 */
    var bizType: String = ""

    /** 数据来源 */
    var sourceType: String = ""

    /** 分组id */
    var groupId: String = ""

    /** 文件名称 */
    var fileName: String = ""

    /** 原图地址 */
    var fileUrl: String = ""

    /** 缩略图地址 */
    var thumbUrl: String = ""

    /** 文件类型 */
    var fileType: String = ""

    /** 位置 */
    var location: String = ""

    /** 拍摄时间 */
    var gmtShoot: Long = 0

    /** 视频时长 */
    var videoDuration: Long = 0

    /** 海拔 */
    var gpsAltitude: String = ""

    /** 纬度 */
    var gpsLatitude: String = ""

    /** 经度 */
    var gpsLongtitude: String = ""

    /** 天气 */
    var weather: String = ""

    /** 文件大小 */
    var fileSize = 0L

    /** 高度 */
    var height = 0

    /** 宽度 */
    var width = 0

    /** 水印信息 */
    var watermark: String = ""

    /** 设备类型 */
    var deviceType: String = ""

    /** 设备品牌 */
    var deviceBrand: String = ""

    /** 设备型号 */
    var deviceModel: String = ""

    /** 方向 */
    var orientation: String = ""
}
