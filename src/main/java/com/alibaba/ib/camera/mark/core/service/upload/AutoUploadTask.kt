/*
 * Rewrites a JSON payload so that each local image URL in it points at an uploaded copy, then
 * posts the payload to the server and stores the outcome on the matching sync row.
 * replaceNebulaUrlFromJson first tries the access URLs cached in IBMediaUtil.resourceBeans and
 * uploads through BizOSSUtil only when no cached URL is found. The per-URL result codes are then
 * folded into one code that picks the next step: send the payload, write a file-missing result and
 * retry, or just retry. requestBizApi writes the server response, error or exception as JSON into
 * the IBBizSycDbBean row and reports completion through the callback.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBResourceDBBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.media.IBMediaUtil
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.network.framework.onError
import com.alibaba.ib.camera.mark.core.network.framework.onException
import com.alibaba.ib.camera.mark.core.network.framework.onSuccess
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds no state of its own beyond the callback, which receives onTaskRetry when uploads fail and
 * onTaskComplete once the server call returns.
 */
internal class AutoUploadTask(
    val callback: AutoUploadBizProvider.AutoUploadTaskCallBack
) {

    companion object {
    /**
     * Returns the first sync row matching appId, tableName and pk, or null when none matches or
     * the query throws; the helper is closed in finally on every path.
     */
    fun queryIBSyncBeanByTableNameAndPk(appId: String, tableName: String, pk: Int): IBBizSycDbBean? {
        val dbHelper = StorageOperate.getDatabaseHelper()
        return try {
            val dao = dbHelper.getDao(IBBizSycDbBean::class.java)
            val qb = dao.queryBuilder()
            qb.where()
                .eq("tableName", tableName)
                .and()
                .eq("pk", pk)
                .and()
                .eq("appId", appId)
            qb.queryForFirst()
        } catch (error: Exception) {
            DBExceptionReportUtil.reportException(error)
            null
        } finally {
            dbHelper.close()
        }
    }
    }


    /**
     * A null json is scanned as an empty string, so it yields no URLs and passes straight to
     * requestBizApi as null.
     */
    suspend fun replaceNebulaUrlFromJson(appId: String, tableName: String, pk: Int, json: String?) {
        // The lazy .+? stops each match at the nearest ".image", so a JSON holding several such
        // URLs gives one match per URL rather than one long span.
        val regex = "https://resource?.+?\\.image".toRegex()
        val urls = regex.findAll(json ?: "").toList()

        // Duplicates are dropped so each URL is uploaded at most once; String.replace later swaps
        // every occurrence of it anyway.
        var filterUrls = urls.distinctBy { it.value }
        var replacedUrlJson: String? = json
        // Maps each URL to a result code: -1 while pending, 0 on success, otherwise the code
        // returned by uploadPicture, where 4 is reported as localPhotoNotFound.
        val uploadUrlMap = ConcurrentHashMap<String, Int>()
        filterUrls.forEach { ver ->
            val nebulaPath = ver.value
            // -1 表示尚未上传完成，0 表示成功
            uploadUrlMap[nebulaPath] = -1
            var accessURL: String? = null
            // The resource cache is filled from the database only when it is empty, and this check
            // runs for every URL, so an empty table is queried again on each pass.
            if (IBMediaUtil.resourceBeans.isEmpty()) {
                val mDbHelper = StorageOperate.getDatabaseHelper()
                // 查询数据
                var queryResult: List<IBResourceDBBean> = ArrayList()
                try {
                    val dao = mDbHelper.getDao(IBResourceDBBean::class.java)
                    val qb = dao.queryBuilder()
                    queryResult = qb.query()

                } catch (error: Exception) {
                    DBExceptionReportUtil.reportException(error)
                } finally {
                    mDbHelper.close()
                }
                // On a query failure queryResult stays an empty list, so nothing is added to the
                // cache.
                queryResult?.let {
                    IBMediaUtil.resourceBeans.addAll(it)
                }
            }
            // A cached bean counts only when its nebulaURL equals the whole matched URL and its
            // accessURL is non-empty.
            val resourceBean = IBMediaUtil.resourceBeans.firstOrNull { it.nebulaURL == nebulaPath }
            resourceBean?.let {
                val url = it.accessURL
                if (!url.isNullOrEmpty()) {
                    accessURL = url
                }
            }
            if (accessURL.isNullOrEmpty()) {
                val localId = nebulaPath.substringAfterLast('/').removeSuffix(".image")
                val mediaPath = LocalIdTool.get().decodeToPath(localId)
                val realPath = mediaPath.removePrefix("file://")
                // Whatever code the upload returns is stored; the JSON is rewritten only on 0, so
                // a failed URL stays unchanged in replacedUrlJson.
                val (uploadResultCode, uploadFileUrl) = BizOSSUtil.getInstance().uploadPicture(realPath)
                accessURL = uploadFileUrl
                uploadUrlMap[nebulaPath] = uploadResultCode
                if (uploadResultCode == 0) {
                    replacedUrlJson = replacedUrlJson?.replace(nebulaPath, uploadFileUrl!!)
                }
            } else {
                replacedUrlJson = replacedUrlJson?.replace(nebulaPath, accessURL!!)
                uploadUrlMap[nebulaPath] = 0
            }
        }


        // Example: two URLs, one found in the cache (0) and one whose upload returns 4, set
        // isSuccess to false and isFileNotCount to true, which selects result code 4 below.
        var isFinished = true
        var isSuccess = true
        var isFileNotCount = false
        // Every non-zero code is tracked as uploadPhotoFailed, and a 4 is tracked again as
        // localPhotoNotFound.
        uploadUrlMap.forEach { entry ->
            if (entry.value == -1) {
                isFinished = false
            }
            if (entry.value != 0) {
                TrackerP.trackStepError(
                    "upload_biz_failure",
                    "uploadPhotoFailed",
                    errCode = "",
                    errMsg = entry.value.toString(),
                    c4 = pk.toString()
                )
                isSuccess = false
            }
            if (entry.value == 4) {
                TrackerP.trackStepError(
                    "upload_biz_failure",
                    "localPhotoNotFound",
                    errCode = "",
                    errMsg = entry.value.toString(),
                    c4 = pk.toString()
                )
                isFileNotCount = true
            }
        }

        // isFinished is false only when some entry still holds -1, in which case nothing is sent
        // and no callback fires; an empty map counts as finished and successful.
        if (isFinished) {
            // Code 4 takes priority over the general failure code 3 whenever at least one file was
            // missing.
            val serviceBizResultCode = if (isSuccess) {
                0
            } else if (isFileNotCount) {
                4
            } else {
                3
            }
            when (serviceBizResultCode) {
                0 -> {
                    requestBizApi(appId, tableName, pk, replacedUrlJson)
                }

                4 -> {
                    // Records httpCode 400 with a file-missing message on the sync row before
                    // asking for a retry.
                    queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)?.let {
                        val resultMap = mutableMapOf<String, Any>()
                        resultMap["httpCode"] = 400
                        resultMap["result"] = "文件不存在"
                        it.result = JSON.toJSONString(resultMap)
                        val dbHelper = StorageOperate.getDatabaseHelper()
                        try {
                            val dao = dbHelper.getDao(IBBizSycDbBean::class.java)
                            dao.update(it)
                        } catch (error: Exception) {
                            DBExceptionReportUtil.reportException(error)
                        } finally {
                            dbHelper.close()
                        }
                    }
                    callback.onTaskRetry()
                }

                else -> {
                    callback.onTaskRetry()
                }
            }
        }


    }

    /**
     * Sends the payload and, on every outcome it handles, writes a JSON summary into the result
     * field of the sync row found by appId, tableName and pk.
     */
    private suspend fun requestBizApi(appId: String, tableName: String, pk: Int, bizAsData: String?) {
        MPLogger.debug("requestBizApi", bizAsData ?: "")
        val httpHeaderMap = HashMap<String, String>()
        httpHeaderMap["C-APP-ID"] = appId
        httpHeaderMap["x-scenes"] = ""

        // A null or empty payload is tracked and recorded on the row without any network call, and
        // neither callback method is called on this path.
        if (bizAsData.isNullOrEmpty()) {
            // 上报日志
            TrackerP.trackStepError(
                "upload_biz_failure",
                "syncBizFail",
                errCode = "",
                errMsg = "",
                c4 = "json is null or empty"
            )

            queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)?.let {
                val resultMap = mutableMapOf<String, Any>()
                resultMap["response"] = "json数据为空"
                it.result = JSON.toJSONString(resultMap)
                val dbHelper = StorageOperate.getDatabaseHelper()
                try {
                    val dao = dbHelper.getDao(IBBizSycDbBean::class.java)
                    dao.update(it)
                } catch (error: Exception) {
                    DBExceptionReportUtil.reportException(error)
                } finally {
                    dbHelper.close()
                }
            }
            return
        }


        // The !! cannot throw here, because the empty check above has already returned for null.
        val toRequestBody = bizAsData!!.toRequestBody("application/json".toMediaType())
        // If syncBizData returns null, nothing is recorded and no callback fires.
        ServerApi.syncBizData(toRequestBody, httpHeaderMap)?.let {
            // The success handler runs before the error and exception handlers are attached to the
            // value returned by onSuccess.
            it.onSuccess { response ->
                val syncBean = queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)
                // Copies the response body fields into a map, each left null when the body is
                // null.
                val result = HashMap<String, Any?>()
                result["code"] = response.body?.code
                result["message"] = response.body?.message
                result["data"] = response.body?.data
                result["success"] = response.body?.success
                result["content"] = response.body?.content
                result["traceId"] = response.body?.traceId
                MPLogger.debug("===TAG", JSON.toJSONString(result))
                // The stored result has the form {"httpCode":200,"response":{...}}, with the
                // response nested as a JSON object rather than a string.
                syncBean?.let {
                    val mMap = mutableMapOf<String, Any>()
                    mMap["httpCode"] = 200
                    mMap["response"] = JSON.toJSON(result)
                    it.result = JSON.toJSONString(mMap)
                    val dbHelper = StorageOperate.getDatabaseHelper()
                    try {
                        val dao = dbHelper.getDao(IBBizSycDbBean::class.java)
                        dao.update(it)
                    } catch (error: Exception) {
                        DBExceptionReportUtil.reportException(error)
                    } finally {
                        dbHelper.close()
                    }
                }
                callback.onTaskComplete()
            }?.let { apiResult ->
                apiResult.onError { code, msg ->
                    queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)?.let {
                        val mMap = mutableMapOf<String, Any>()
                        mMap["httpCode"] = code
                        mMap["response"] = msg
                        it.result = JSON.toJSONString(mMap)
                        val dbHelper = StorageOperate.getDatabaseHelper()
                        try {
                            val dao = dbHelper.getDao(IBBizSycDbBean::class.java)
                            dao.update(it)
                        } catch (error1: Exception) {
                            DBExceptionReportUtil.reportException(error1)
                        } finally {
                            dbHelper.close()
                        }
                    }
                    val identification = body?.traceId
                    // The traceId, when present, goes into c4 so the failure can be matched to the
                    // server log.
                    TrackerP.trackStepError(
                        eventCode = "upload_biz_failure",
                        step = "syncBizFail",
                        errCode = code.toString(),
                        errMsg = msg,
                        c4 = if (identification.isNullOrEmpty()) "" else identification
                    )
                    // Server errors also end with onTaskComplete, so this task does not ask for a
                    // retry after a failed sync call.
                    callback.onTaskComplete()
                }
                // Network exceptions are recorded and tracked with the fixed c4 value "network
                // exception", then the task completes.
                apiResult.onException { code, msg ->
                    queryIBSyncBeanByTableNameAndPk(appId, tableName, pk)?.let {
                        val mMap = mutableMapOf<String, Any>()
                        mMap["httpCode"] = code
                        mMap["response"] = msg
                        it.result = JSON.toJSONString(mMap)
                        val dbHelper = StorageOperate.getDatabaseHelper()
                        try {
                            val dao = dbHelper.getDao(IBBizSycDbBean::class.java)
                            dao.update(it)
                        } catch (error1: Exception) {
                            DBExceptionReportUtil.reportException(error1)
                        } finally {
                            dbHelper.close()
                        }
                    }
                    TrackerP.trackStepError(
                        eventCode = "upload_biz_failure",
                        step = "syncBizFail",
                        errCode = code.toString(),
                        errMsg = msg,
                        c4 = "network exception"
                    )
                    callback.onTaskComplete()
                }
            }
        }
    }
}
