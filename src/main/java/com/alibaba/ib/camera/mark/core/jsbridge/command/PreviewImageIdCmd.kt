/*
 * Handles "image.preview": given an imageId that is either an http URL or a local URI string, it
 * returns that id together with a path the page can display. A database lookup of the matching
 * resource record only feeds a log line; a failed lookup is reported and does not change the
 * reply.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBResourceDBBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.util.media.MediaFile

class PreviewImageIdCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<ImagePreviewId>? {
        val imageId = params.getString("imageId")

        // A missing or blank imageId ends with 2604 before the database is opened.
        if(imageId.isNullOrBlank()){
            return JSResponse(2604, "imageId参数错误")
        }

        val dbHelper = StorageOperate.getDatabaseHelper()
        var dbBean: IBResourceDBBean? = null
        try {
            val dao: Dao<IBResourceDBBean, Int> = dbHelper.getDao(IBResourceDBBean::class.java)
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("imageId", imageId)
            dbBean = queryBuilder.queryForFirst()

        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        } finally {
            // The helper is closed whether the query succeeded or threw.
            dbHelper.close()
        }

        // 已上传的图片记录一下它的各个地址
        if (dbBean != null && !dbBean.accessURL.isNullOrEmpty()) {
            val textInfo = "imageId : ${dbBean.imageId}nebulaURL : ${dbBean.accessURL}nebulaURL : ${dbBean.nebulaURL}"
            MPLogger.info("image.preview", textInfo)
        }

        // Ids starting with http pass through unchanged; anything else is parsed as a Uri and
        // resolved to a path through the activity.
        val virtualPath = if(imageId.startsWith("http")){
            imageId
        }else{
            MediaFile.getPathFromUri(context.activity, Uri.parse(imageId))
        }

        // A local URI that cannot be resolved gives 2601.
        if(virtualPath.isNullOrBlank()){
            return JSResponse(2601, "虚拟路径获取失败")
        }else{
            return JSResponse(0, "ok", ImagePreviewId(imageId, virtualPath))
        }
    }

    override fun getName(): String {
        return "image.preview"
    }
}
