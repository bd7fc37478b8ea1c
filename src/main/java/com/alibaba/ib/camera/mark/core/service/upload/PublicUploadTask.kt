/*
 * Drives a single public-media upload. upload builds the gated flow and collects it with
 * UploadCollector, which stores the file and then calls back into uploadPublicExif to register the
 * item's metadata with the server. uploadPublicExif turns every ApiResult outcome into a success
 * flag plus a message and sends a tracking event in both cases.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaList
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class PublicUploadTask {

    /** Uploads one item once the gate lets it through; the collector reports the outcome. */
    suspend fun upload(media: PublicMediaParam, callBack: UploadImageProvider.UploadCallBack) {
        PublicUploadFlowFactory(callBack)(media).collect(UploadCollector(this, callBack))
    }

    suspend fun uploadPublicExif(param: PublicMediaParam): Boolean {
        var result: Boolean
        var message: String
        // The server call always carries a list holding just this one item.
        val list = PublicMediaList(arrayListOf(param))
        when (val uploadResult = ServerApi.uploadPublicAlbum(list)) {
            is ApiResult.Success -> {
                // A Success counts only when the body's success flag is true, so a null body is
                // treated as a failure.
                result = uploadResult.body?.success == true
                message = uploadResult.body?.message ?: ""
            }
            is ApiResult.Failure.Error -> {
                result = false
                message = uploadResult.body?.message ?: ""
            }
            is ApiResult.Failure.Exception -> {
                result = false
                message = uploadResult.e.message ?: ""
            }
            else -> {
                result = false
                message = "Unknown error!"
            }
        }

        val aem = hashMapOf(
            "c1" to "${param.contentUri}", //id
            "c2" to if (param.fileType == "picture") "1" else "2", //1:照片 2:视频
            "c3" to (param.fileUrl ?: ""), //url
            "c4" to "${param.fileSize / 1024f / 1024f}", //大小(M)
        )
        // content holds the same aem map, so the edits below still reach the tracked event.
        val content = hashMapOf("aem" to aem)
        // On failure, c3 and c4 are replaced with "false" and the error message, so the event no
        // longer carries the url or the size.
        if (!result) {
            aem["c3"] = result.toString() //error
            aem["c4"] = message
        }
        TrackerP.trackEvent("10001", "resource_upload", content)
        return result
    }
}
