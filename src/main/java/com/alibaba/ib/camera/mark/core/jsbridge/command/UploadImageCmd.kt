package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBResourceDBBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alipay.mobile.h5container.api.H5BridgeContext
import common.ext.toLocalFilePath
import java.io.IOException

/**
 * 上传图片
 *
 */
class UploadImageCmd : ICommand() {

    override fun getName(): String {
        return "image.upload"
    }

    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<*> {
        // A missing resourceId makes the startsWith call below throw inside runCatching, so it
        // ends as the failure response, not a crash.
        val resourceId = param.getString("resourceId")
        return runCatching {
            if (resourceId.startsWith("https://resource")) {
                //检查全球ID的URL是否已经存在，是则直接使用本地URL
                val h5BaseDBHelper = StorageOperate.getDatabaseHelper()
                // Database errors are reported and treated as "no row", so the command falls back
                // to uploading the file.
                val bean = try {
                    val dao: Dao<IBResourceDBBean, Int> = h5BaseDBHelper.getDao(IBResourceDBBean::class.java)
                    val queryBuilder = dao.queryBuilder()
                    queryBuilder.where().eq("nebulaURL", resourceId)
                    queryBuilder.queryForFirst()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    null
                }finally {
                    // The helper is closed on both the success and the error path, before bean is
                    // read.
                    h5BaseDBHelper.close()
                }

                // A row without an accessURL counts as not yet uploaded.
                if (bean == null || bean.accessURL.isNullOrEmpty()) {
                    // a local id ("https://resource/<localId>.image") names the file it encodes
                    val file: String? = resourceId.toLocalFilePath()
                    if (file != null) {
                        val uploadPpic = BizOSSUtil.getInstance().uploadPicture(file)
                        // uploadPicture returns a pair: 0 in first means success and second holds
                        // the URL; any other status turns second into the IOException message.
                        if (uploadPpic.first != 0) {
                            throw IOException(uploadPpic.second)
                        } else {
                            // apply mutates and returns the request object itself, so the payload
                            // is param with accessURL set to the uploaded URL and resourceId set
                            // to the local file path.
                            val data = param.apply {
                                put("accessURL", uploadPpic.second)
                                put("resourceId", file)
                            }
                            data
                        }
                    } else {
                        // An id that maps to no file is returned unchanged, still with code 0.
                        param
                    }
                } else {
                    // A prior upload is reused without any network call.
                    val data = param.apply {
                        put("accessURL", bean.accessURL)
                        put("resourceId", bean.imageId)
                    }
                    data
                }
            }else {
                param.put("accessURL", resourceId)
                param.put("resourceId", resourceId)
                param
            }
        }.fold(
            { JSResponse(0, "ok", it) },
            { JSResponse<JSONObject>(2602, "上传图片失败: ${it.message}") }
        )
    }

}
