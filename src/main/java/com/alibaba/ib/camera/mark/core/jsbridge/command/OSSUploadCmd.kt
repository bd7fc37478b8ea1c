/*
 * Uploads a local file to OSS for the oss.stsPutObject bridge call and returns its location plus a
 * presigned URL. execute builds the client from the request's keys, then looks up a local record
 * keyed by a hash of bucket, object key and path. A stored accessURL skips the upload entirely.
 * Otherwise it starts a multipart upload and listens for a matching cancel_task broadcast while
 * the task runs. On success it calls saveFileRecord, so the next call for the same file takes the
 * early return; each database access opens and closes its own helper.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBFileDBBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alipay.mobile.common.utils.MD5Util
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.mpaas.mas.adapter.api.MPLogger
import common.ext.toLocalFilePath
import jsbridge.callbacks.OssUploadProgressCallback

/**
 * 上传
 */
class OSSUploadCmd: ICommand() {
    override fun getName(): String {
        return "oss.stsPutObject"
    }

    /**
     * Stores a finished upload under uploadFileId; createIfNotExists leaves an existing row in
     * place, and database errors are only reported, so the caller's success response never depends
     * on this write.
     */
    fun saveFileRecord(uploadFileId : String, accessURL : String, nebulaURL : String){
        val bean =  IBFileDBBean().apply {
            this.uploadFileId = uploadFileId
            this.accessURL = accessURL
            this.nebulaURL = nebulaURL
        }
        val sqLiteOpenHelper = StorageOperate.getDatabaseHelper()
        try{
           val dao = sqLiteOpenHelper.getDao(IBFileDBBean::class.java)
            dao.createIfNotExists(bean)
        }catch (e: Exception){
            DBExceptionReportUtil.reportException(e)
        }finally {
            sqLiteOpenHelper.close()
        }


    }

    override suspend fun execute(context: H5BridgeContext, data: JSONObject): JSResponse<*> {
        try {
            val startTime = System.currentTimeMillis()
            val endpoint = data.getString("endpoint")
            val accessUrl = data.getString("accessUrl")
            val accessKeyId = data.getString("accessKeyId")
            val accessKeySecret = data.getString("accessKeySecret")
            val securityToken = data.getString("securityToken")
            val bucketName = data.getString("bucketName")
            val objectKey = data.getString("objectKey")
            val uploadId = data.getString("uploadId")
            val contentType = data.getString("contentType")
            // A blank or missing securityToken selects plain key/secret credentials; any other
            // value, e.g. "abc", yields the STS provider built with that token.
            val credential = if(securityToken.isNullOrBlank()) OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret ) else OSSStsTokenCredentialProvider(
                accessKeyId, accessKeySecret, securityToken)

            // 连接配置
            val conf = ClientConfiguration()
            conf.c = 15 * 1000
            conf.b = 15 * 1000
            conf.a = 60
            conf.d = 2

            val oss = OSSClient(context.activity, endpoint, credential, conf)
            // The same bucket, object key and accessUrl always give the same ID, so a repeat call
            // for one file finds the record that saveFileRecord wrote after the first success.
            val uploadFileId = MD5Util.encrypt("${bucketName}$objectKey$accessUrl") // 根据路径生成唯一ID，查询数据库
            val sqLiteOpenHelper = StorageOperate.getDatabaseHelper()
            var fileDBBean: IBFileDBBean? = null
            try{
                val dao = sqLiteOpenHelper.getDao(IBFileDBBean::class.java)
                val builder = dao.queryBuilder()
                builder.where().eq("uploadFileId", uploadFileId)
                fileDBBean = builder.queryForFirst()
            }catch (e: Exception){
                // A failed query is reported and leaves fileDBBean null, which falls through to a
                // fresh upload rather than failing the command.
                DBExceptionReportUtil.reportException(e)
            }finally {
                sqLiteOpenHelper.close()
            }
            // 文件已经上传成功，直接返回文件地址
            val accessURL = fileDBBean?.accessURL
            // An empty or absent stored URL counts as not uploaded; this path and the success path
            // return the same url/signedUrl shape.
            if(!accessURL.isNullOrEmpty()) {
                val map = hashMapOf<String, String>()
                map["url"] = fileDBBean?.accessURL ?: ""
                map["signedUrl"] = oss.presignObjectUrl(bucketName, objectKey, 86400)
                return JSResponse(0, "ok", map)
            }
            // 进行上传
            val file = accessUrl.toLocalFilePath()
            val sHeaders: MutableMap<String, String> = com.alibaba.sdk.android.oss.common.utils.CaseInsensitiveHashMap()
            val headers: MutableMap<String, String> = com.alibaba.sdk.android.oss.common.utils.CaseInsensitiveHashMap()
            headers["x-oss-object-acl"] = "public-read-write"
            if(contentType.isNullOrEmpty().not()) {
                headers["Content-Type"] = contentType!!
            }
            // 上传请求配置
            val resumableUpload =
                MultipartUploadRequest<MultipartUploadRequest<*>>( bucketName, objectKey, file)
            resumableUpload.e = 1024 * 1024L
            resumableUpload.g =
                OssUploadProgressCallback(uploadId)
            val tstask = oss.uploadOperation.multipartUpload(resumableUpload, null)

            // Only a cancel_task broadcast whose uploadTaskId equals this request's uploadId acts,
            // so uploads running at once each respond only to their own cancel; uploadId also keys
            // the progress callback.
            var listener = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null) return
                    val action = intent.action
                    if (action == "cancel_task") {
                        val taskId = intent.getStringExtra("uploadTaskId")
                        if (taskId == uploadId) {
                            // 取消上传任务
                            val executionContext = tstask.b
                            if (executionContext != null) {
                                val handler = executionContext.c
                                handler.b?.cancel()
                                handler.a = true
                            }
                        }
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("cancel_task")
            // With no activity the receiver is never registered, and this upload cannot be
            // cancelled by broadcast.
            context.activity?.registerReceiver(listener, intentFilter)

            // The receiver lives only while tstask.a() runs: the finally removes it whether that
            // call returns or throws, and an unregister failure is only printed so it cannot
            // replace the upload outcome.
            val result = try {
                tstask.a()
            } finally {
                try {
                    context.activity?.unregisterReceiver(listener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val endTime = System.currentTimeMillis()
            MPLogger.debug("oss.stsPutObject", "costTime : ${endTime - startTime}")
            // Only this branch saves a record, so a failed upload leaves nothing stored and a
            // later call uploads again.
            if (result != null && result.a == 200) {
                this.saveFileRecord(uploadFileId, result.location, accessUrl) // 保存上传文件记录
                val map = hashMapOf<String, String?>()
                map.put("url", result.location)
                val signature = oss.presignObjectUrl(bucketName, objectKey, 86400)
                map.put("signedUrl", signature)
                return JSResponse(0, "ok", map)
            } else {
                // A null result gives code -1 with an empty message; otherwise the code and eTag
                // come from result, which is also returned as the data.
                return JSResponse<CompleteMultipartUploadResult>(result?.a?: -1, if (result != null) result.eTag else "", result)
            }
        } catch (e: Exception) {
            // Exceptions from any step become a -1 response carrying their message; other
            // Throwables fall through to the empty -1 response below.
            return JSResponse(-1, e.localizedMessage, e)
        } catch (throwable: Throwable) {
            // 其他异常返回默认失败结果
        }
        return JSResponse(-1, "", null)
    }
}
