/*
 * Converts local database records and network media models into the shared MediaStoreModel used
 * for display, and builds a database record or a time-only placeholder model from it. The local
 * converters use the stored content URI for both the access and thumbnail URLs. The network
 * converters pair signed and unsigned URLs. When the remote config flag "image_format_heic" is
 * "1", they also fetch an OSS key while blocking the caller. They then load that key into
 * OSSManager and presign an AVIF thumbnail URL from it.
 */
@file:JvmName("MediaStoreConvertTool")

package com.alibaba.ib.camera.mark.core.util.media

import android.net.Uri
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaModel
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSKeyBean
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.mpaas.mas.adapter.api.MPLogger
import java.net.URL
import java.util.Date
import kotlinx.coroutines.runBlocking

/**
 * @description  用来将不同数据模型转换为统一格式
 * 类型值 268435456 表示图片, 536870912 表示视频
 */

//本地媒体文件信息
fun convertMediaDbBean(item: IBMediaDbBean, openH5: Boolean): MediaStoreModel {
    // A mediaType of 0 maps to photo, and any other value maps to video. The Uri falls back to an
    // empty string when contentUri is null.
    var model = MediaStoreModel(
        item.mediaId.toString(),
        item.fileName ?: "",
        Date(item.createTime),
        Uri.parse(item.contentUri ?: ""),
        if (item.mediaType == 0) MediaStoreModel.PHOTO_TYPE else MediaStoreModel.VIDEO_TYPE,
        1
    )
    model.accessUrl = MediaUrl(item.contentUri.toString(), item.contentUri.toString())
    // The thumbnail reuses the same MediaUrl instance as the access URL, because a local file
    // serves as its own thumbnail.
    model.thumbUrl = model.accessUrl
    model.isH5Open = openH5
    // Only status 0 marks the model as waiting to upload. Any other status leaves it as
    // constructed.
    if (item.uploadStatus == 0) {
        model.setWaitToUpload()
    }
    return model
}

// 公共组本地媒体文件信息
fun convertPublicMediaDbBean(item:IBPublicMediaDbBean, openH5: Boolean):MediaStoreModel{
    // Uses the same mapping as convertMediaDbBean, applied to a public-group record.
    var model = MediaStoreModel(
        item.mediaId.toString(),
        item.fileName ?: "",
        Date(item.createTime),
        Uri.parse(item.contentUri ?: ""),
        if (item.mediaType == 0) MediaStoreModel.PHOTO_TYPE else MediaStoreModel.VIDEO_TYPE,
        1
    )
    model.accessUrl = MediaUrl(item.contentUri.toString(), item.contentUri.toString())
    model.thumbUrl = model.accessUrl
    model.isH5Open = openH5
    if (item.uploadStatus == 0) {
        model.setWaitToUpload()
    }
    return model
}

// 公共组媒体文件信息
fun convertPublicTeamMedia(item: PublicTeamMediaModel, openH5: Boolean): MediaStoreModel {
    // fileType "picture" maps to photo. Anything else, including null, maps to video.
    val model = MediaStoreModel(
        item.id ?: "",
        item.fileName ?: "",
        Date(item.createTime),
        Uri.parse(item.signedFileUrl ?: ""),
        if (item.fileType == "picture") MediaStoreModel.PHOTO_TYPE else MediaStoreModel.VIDEO_TYPE,
        1
    )
    model.accessUrl = MediaUrl(item.signedFileUrl.toString(), item.fileUrl.toString())
    // 开启后缩略图使用 OSS 处理后的 avif 地址
    if ("1" == MPaaSConfig.getConfigNow("image_format_heic")) {
        var ossBean: OSSKeyBean? = null
        // runBlocking holds the calling thread until the key fetch completes.
        runBlocking {
            ossBean = BizOSSUtil.getInstance().fetchOSSKey("picture", false)
        }
        // The java.net.URL constructor throws MalformedURLException when thumbUrl is not an
        // absolute URL. Nothing here catches it, so it reaches the caller.
        val url = URL(item.thumbUrl.toString())
        // A path of "" or "/" holds no object key, so the plain signed and unsigned thumbnail pair
        // is used instead.
        if (ossBean == null || url.path.length <= 1) {
            model.thumbUrl = MediaUrl(item.signedThumbUrl.toString(), item.thumbUrl.toString())
        } else {
            // Loading must come first, because the bucket name below is read from OSSManager's
            // keyBean.
            OSSManager.getInstance().load(ossBean)
            // Drops the leading slash. For example, the path "/team/a.jpg" gives the object key
            // "team/a.jpg".
            val objectKey = url.path.substring(1, url.path.length)
            // The style string asks OSS to convert the image to AVIF and resize it to 240 on the
            // longest side. A null result becomes an empty third URL.
            var path = BizOSSUtil.getInstance().getPresignedUrl(
                OSSManager.getInstance().keyBean?.bucketName ?: "",
                objectKey, "image/format,avif,image/resize,l_240"
            )
            model.thumbUrl = MediaUrl(item.signedThumbUrl.toString(), item.thumbUrl.toString(),path ?: "")
        }

    } else {
        model.thumbUrl = MediaUrl(item.signedThumbUrl.toString(), item.thumbUrl.toString())
    }
    model.isH5Open = openH5
    model.teamName = item.groupName
    model.teamId = item.groupId
    // Multiplies seconds by 1000 to get milliseconds. For example, 12 becomes 12000, and null
    // becomes 0.
    model.videoDuration = (item.videoDuration?:0)*1000
    model.userName = item.userName 
    model.memberId = item.userId
    return model
}

//云端媒体文件信息
fun convertTeamMedia(item: TeamMediaModel, openH5: Boolean): MediaStoreModel {
    // Follows the same steps as convertPublicTeamMedia, but takes the date from gmtCreate and the
    // signed thumbnail from thumb.
    var model = MediaStoreModel(
        item.id ?: "",
        item.fileName ?: "",
        Date(item.gmtCreate),
        Uri.parse(item.signAccessUrl ?: ""),
        if (item.fileType == "picture") MediaStoreModel.PHOTO_TYPE else MediaStoreModel.VIDEO_TYPE,
        1
    )
    model.accessUrl = MediaUrl(item.signAccessUrl.toString(), item.accessUrl.toString())

    // 开启后缩略图使用 OSS 处理后的 avif 地址
    if ("1" == MPaaSConfig.getConfigNow("image_format_heic")) {
        var ossBean: OSSKeyBean? = null
        runBlocking {
            ossBean = BizOSSUtil.getInstance().fetchOSSKey("picture", false)
        }
        val url = URL(item.thumbUrl.toString())
        if (ossBean == null || url.path.length <= 1) {
            model.thumbUrl = MediaUrl(item.thumb.toString(), item.thumbUrl.toString())
        } else {
            OSSManager.getInstance().load(ossBean)
            val objectKey = url.path.substring(1, url.path.length)
            var path = BizOSSUtil.getInstance().getPresignedUrl(
                OSSManager.getInstance().keyBean?.bucketName ?: "",
                objectKey, "image/format,avif,image/resize,l_240"
            )
            model.thumbUrl = MediaUrl(item.thumb.toString(), item.thumbUrl.toString(),path ?: "")
        }

    } else {
        model.thumbUrl = MediaUrl(item.thumb.toString(), item.thumbUrl.toString())
    }
    model.isH5Open = openH5

    model.userName = item.userName 
    // Unlike the public-group conversion, this sets project fields but no team fields.
    model.memberId = item.memberId
    model.projectId = item.projectId.toString()
    model.projectName = item.projectName ?: ""
    return model
}

// 转换为本地数据库记录
fun toMediaDbBean(bean: MediaStoreModel): IBMediaDbBean {
    // Only the time, account and project fields are filled. Other fields from the bean are not
    // copied, and the creation time is the current service time.
    val iBMediaDbBean = IBMediaDbBean()
    iBMediaDbBean.createTime = TimeService.instance.currentTime()
    try {
        // A non-numeric userId makes toLong throw. The exception is logged and uId keeps its
        // default.
        iBMediaDbBean.uId = IBAccount.getInstance().user?.userId?.toLong()
    } catch (e: Exception) {
        MPLogger.debug(
            "MediaStoreConvertTool",
            "uId ${"toLong fail"}:${IBAccount.getInstance().user?.userId}"
        )
    }

    iBMediaDbBean.userName = IBAccount.getInstance().user?.userName

    // The type is always 0, which the converters above read as photo.
    iBMediaDbBean.mediaType = 0
    try {
        // A null projectId gives null without throwing. A non-numeric one is logged and left
        // unset.
        iBMediaDbBean.projectId = bean.projectId?.toLong()
    } catch (e: Exception) {
        MPLogger.debug(
            "MediaStoreConvertTool",
            "projectId ${"toLong fail"}:${bean.projectId}"
        )
    }
    iBMediaDbBean.projectName = bean.projectName
    return iBMediaDbBean;
}

// 只带时间的空模型
fun createEmptyModel(time: Long): MediaStoreModel {
    // Only the date carries information. The id, name and Uri are empty, the type is photo and the
    // last argument is 0.
    return MediaStoreModel(
        "",
        "",
        Date(time),
        Uri.parse(""),
        MediaStoreModel.PHOTO_TYPE,
        0
    )
}
