/*
 * Holds one shared OSS client built from an OSSKeyBean and uses it to upload local files in parts.
 * Call load first. It either stores the key bean and builds the client, or, when given null,
 * clears both fields. That keeps keyBean and oss set or unset together for checkData and
 * startMultipartUpload. The upload blocks the calling thread until it finishes and returns a
 * bucket address or null. getInstance lazily creates the single instance that every caller shares.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.oss

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.CaseInsensitiveHashMap
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.mpaas.mas.adapter.api.MPLogger
import storage.oss.OssProgressAdapter

class OSSManager {
    var oss: OSS? = null
    var keyBean: OSSKeyBean? = null

    /**
     * The checks run in order: a loaded client, then a non-blank name (not empty or whitespace
     * only), then a stored key bean. Only the first check that fails is logged before false is
     * returned.
     */
    fun checkData(ossFileName: String): Boolean {
        return when {
            oss == null -> {
                "checkData: OSSService未初始化".logMpError("===OSSManager")
                false
            }
            ossFileName.isBlank() -> {
                "checkData: ossFileName为空".logMpError("===OSSManager")
                false
            }
            keyBean == null -> {
                "checkData: ossKey is null!".logMpError("===OSSManager")
                false
            }
            else -> true
        }
    }

    /**
     * Each call replaces the previous client. Passing null resets the manager, and uploads do
     * nothing until a non-null bean is loaded again.
     */
    fun load(ossKeyBean: OSSKeyBean?) {
        "load(OSSKeyBean)".logMpDebug("===OSSManager")
        if (ossKeyBean == null) {
            "load: ossKeyBean is null!".logMpInfo("===OSSManager")
            oss = null
            keyBean = null
            return
        }
        keyBean = ossKeyBean

        // securityToken 为空时使用 AK/SK 明文鉴权，否则使用 STS 鉴权
        val credentialProvider: OSSCredentialProvider = if (ossKeyBean.securityToken.isBlank()) {
            OSSPlainTextAKSKCredentialProvider(ossKeyBean.accessKeyId, ossKeyBean.accessKeySecret)
        } else {
            OSSStsTokenCredentialProvider(ossKeyBean.accessKeyId, ossKeyBean.accessKeySecret, ossKeyBean.securityToken)
        }
        val configuration = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000 // 连接超时 15 秒
            socketTimeout = 15 * 1000 // Socket 超时 15 秒
            maxConcurrentRequest = 5 // 最大并发请求数 5 个
            maxErrorRetry = 2 // 失败后最大重试次数 2 次
        }
        oss = OSSClient(IBApplication.instance, "https://${ossKeyBean.region}.aliyuncs.com", credentialProvider, configuration)
    }

    /**
     * 分片上传（同步执行）。
     *
     * @param objectKey App自定义的上传成功后的OSS文件名。将成为上传到OSS服务器上的文件名。
     * @param uploadFilePath 上传文件路径
     * @param callback 上传进度回调，可为 null
     *
     * @return 上传成功返回 Bucket 的访问地址，否则 null
     */
    fun startMultipartUpload(objectKey: String, uploadFilePath: String, callback: ProgressChangeCallback?): String? {
        // ClientException and ServiceException are logged and end in the null return below; any
        // other exception propagates to the caller.
        try {
            // With no key bean, nothing is uploaded and null is returned. load sets keyBean and
            // oss together, which is what the !! on oss below relies on.
            if (keyBean != null) {
                val metadata = CaseInsensitiveHashMap<String, String>().apply {
                    put("x-oss-object-acl", "public-read-write")
                }

                // 创建上传请求
                val request = MultipartUploadRequest<MultipartUploadRequest<*>>(keyBean!!.bucketName, objectKey, uploadFilePath).apply {
                    // Parts are 1 MiB (1,048,576 bytes), so a 5.5 MiB file is sent as 6 parts.
                    partSize = (1024 * 1024).toLong()
                    if (callback != null) {
                        // Progress is reported only when a callback is given; OssProgressAdapter
                        // wraps it for the SDK request.
                        progressCallback = OssProgressAdapter(callback)
                    }
                }
                val result = oss!!.multipartUpload(request)
                if (result != null) {
                    return "https://${keyBean!!.bucketName}.${keyBean!!.region}.aliyuncs.com/"
                }
            }
        } catch (e: ClientException) {
            "startMultipartUpload()->ClientException".logMpError("===OSSManager", e)
        } catch (e: ServiceException) {
            // A server-side error triggers ServerApi.verifyArenaApi before logging, and the method
            // still returns null.
            ServerApi.verifyArenaApi()
            "startMultipartUpload()->ServiceException 清除OSSKey缓存".logMpError("===OSSManager", e)
        }
        return null
    }

    /**
     * Receives upload progress as a Float for each update.
     */
    interface ProgressChangeCallback {
        fun onProgress(progress: Float)
    }

    companion object {
        @Volatile
        private var instance: OSSManager? = null
        /**
         * The volatile read skips the lock once the instance exists. The second check inside
         * synchronized stops two threads that both saw null from creating two instances.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: OSSManager().also { instance = it }
        }
    }
}

/**
 * These helpers log the receiver string as the message under the given tag through MPLogger.
 */
private fun String.logMpDebug(tag: String) = MPLogger.debug(tag, this)
private fun String.logMpInfo(tag: String) = MPLogger.info(tag, this)
private fun String.logMpError(tag: String, e: Throwable? = null) = MPLogger.error(tag, this, e)
