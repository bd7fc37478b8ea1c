/*
 * Serves the "drawing.resource" bridge call: it validates uniqueKey, finds the matching download
 * record, checks that its file exists under the app's files directory, then replies with the
 * record's unchanged virtual path.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.DownloadBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alipay.mobile.h5container.api.H5BridgeContext
import java.io.File

class DrawingCmd : ICommand() {

    override fun getName(): String = "drawing.resource"

    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<String> {

        if (!params.containsKey("uniqueKey")) {
            return JSResponse(-1, "uniqueKey 不能为空")
        }

        val uniqueKey = params.getString("uniqueKey")

        // A key holding null or an empty string gets the same -1 reply as a missing key.
        if (uniqueKey.isNullOrEmpty()) {
            return JSResponse(-1, "uniqueKey 不能为空")
        }

        val helper = StorageOperate.getDatabaseHelper()

        val bean = try {
            val queryDao = helper.getDao<Dao<DownloadBean, Int>, DownloadBean>(DownloadBean::class.java)
            // Key "abc" matches fileId "abc.ocf"; only the first match is used.
            queryDao.queryBuilder().apply {
                where().eq("fileId", uniqueKey + ".ocf")
            }.queryForFirst()
        } catch (ex: Exception) {
            // A database error is reported and then handled as no match, so the reply is 1001.
            DBExceptionReportUtil.reportException(ex)
            null
        } finally {
            helper.close()
        }

        if (bean == null) return JSResponse(1001, "未找到图纸")

        // Removing the fixed URL prefix leaves the part after it, which is appended to filesDir to
        // locate the file.
        val path = bean.virtualPath.replace("https://offline-assets.example", "")

        if (!File(IBApplication.instance.filesDir.path + path).exists()) return JSResponse(1001, "图纸文件不存在")

        return JSResponse(0, "ok", bean.virtualPath)
    }
}
