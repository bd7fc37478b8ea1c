/*
 * Uploads local pictures and media files to OSS object storage and builds their public URLs, using
 * time-limited OSS keys fetched from the server and cached by type. fetchOSSKey serves a cached
 * key while its expiration is later than currentUtcDate, and otherwise asks the server and caches
 * any successful result. uploadPicture fetches a key, loads it into OSSManager and makes one
 * synchronous put. uploadMedia and uploadPublicMedia instead use whatever key OSSManager already
 * holds and do a multipart upload. Every successful upload records the local-to-remote mapping
 * through IBMediaUtil.saveIBResource, and the two media methods reuse an existing mapping instead
 * of uploading again.
 */
package com.alibaba.ib.camera.mark.core.util.oss

import android.annotation.SuppressLint
import android.net.Uri
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.MediaModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSKeyBean
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.util.media.IBMediaUtil
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class BizOSSUtil {
    /**
     * Makes concurrent fetchOSSKey calls take turns so that only one server request refills the
     * shared cache at a time; the lock belongs to this instance, so it covers keyCache only when
     * callers use getInstance.
     */
    private val mutex = Mutex()

    suspend fun fetchOSSKey(type: String, refresh: Boolean): OSSKeyBean? {
        mutex.withLock {
            val cache = keyCache[type]
            val date = cache?.let {
                try {
                    // The expiration is read as an ISO-8601 UTC instant ending in 'Z'. If parsing
                    // fails, the epoch stands in for it, so the cached key counts as expired.
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(it.expiration)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Date(0)
                }
            }

            // date is non-null whenever cache is, so the assertion cannot fail here; a key is
            // reused only while its expiration is strictly after now.
            if (cache != null && date!! > currentUtcDate()) {
                // cached version is valid
                return cache
            }

            // With refresh set, the request is built from EnvStore credentials and ignores type,
            // yet the result is still cached under type; missing EnvStore values are sent as empty
            // strings.
            val apiResult: ApiResult<OSSKeyBean>?
            if (refresh) {
                apiResult = ServerApi.fetchOSSKey2(
                    EnvStore.getInstance().accountKey?:"",
                    EnvStore.getInstance().workspaceId?:"",
                    3600,
                    EnvStore.getInstance().offlineKey?:""
                )
            } else {
                // Without refresh, "picture" keys come from one endpoint scoped to the
                // ib-luban-qc/ prefix, and every other type uses the sandbox suffix with the
                // file-library/ prefix; each asks for 3600 seconds of validity.
                apiResult = if (type == "picture") {
                    ServerApi.fetchOSSKey("ib-luban-qc/", 3600)
                } else {
                    ServerApi.fetchOSSKey2(EnvStore.getInstance().sandboxSuffix?:"", "file-library/", 3600, null)
                }
            }
            // Only a Success result with a content body is cached, so a failed call returns null
            // and leaves any older, expired entry in place for the next attempt.
            val result = (apiResult as? ApiResult.Success)?.body?.content
            result?.apply {
                keyCache[type] = this
            }
            return result
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun currentUtcDate(): Date {
        return try {
            SimpleDateFormat().apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.run {
                val utcDate = Date(System.currentTimeMillis())
                val s = format(utcDate)
                parse(s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
    }

    @Throws(ClientException::class)
    fun getPresignedUrl(bucketName: String, objectKey: String, zipStr: String): String? {
        val manager = OSSManager.getInstance()
        if (!manager.checkData(objectKey)) {
            return null
        }
        // 预签名URL有效期为24小时，单位为秒。
        // 生成GetObject的预签名URL。
        val generatePresignedUrlRequest =
            GeneratePresignedUrlRequest(bucketName, objectKey, 3600L * 24)
        generatePresignedUrlRequest.d = zipStr
        return manager.oss!!.presignConstrainedObjectURL(generatePresignedUrlRequest)
    }

    /**
     * Returns a status code with a message or URL: 0 with the URL on success, 1 when no key could
     * be fetched, 2 when there is no member id, 4 when the file is missing and 3 when the upload
     * fails.
     */
    suspend fun uploadPicture(filePath: String): Pair<Int, String?> {
        val keyBean = fetchOSSKey("picture", false)
        if (keyBean == null) {
            ServerApi.verifyArenaApi()
            return 1 to "获取OSSkey失败"
        }
        // Loads the key into OSSManager before checkData and putObject below, because both read
        // OSSManager's current state.
        OSSManager.getInstance().load(keyBean)
        val userId = IBAccount.getInstance().user?.member?.getMemberId() ?: ""
        if (userId.isEmpty()) {
            MPLogger.error("===BizOSSUtil", "userId获取失败 不进行上传", null)
            return 2 to "用户信息获取失败"
        }
        val aFile = File(filePath)
        if (!aFile.exists()) {
            MPLogger.error("===BizOSSUtil", "文件不存在->$filePath", null)
            return 4 to "文件不存在"
        }
        val pictureSize = "2"
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        // For member id u1 and file a.jpg this gives
        // ib-luban-qc/person/u1/picture/2/<yyyy-MM-dd>/a.jpg, where the date is upload day in the
        // device's default time zone.
        val objectKey = StringBuilder()
            .append("ib-luban-qc/").append("person/").append(userId).append("/")
            .append("picture").append("/").append(pictureSize).append("/")
            .append(date).append("/").append(aFile.name)
            .toString()
        val manager = OSSManager.getInstance()
        MPLogger.debug("===OSSManager", "startUploadSync()")
        val urlPrefix = if (manager.checkData(objectKey)) {
            MPLogger.debug("===OSSManager", "开始同步上传...")
            try {
                manager.keyBean?.let { currentKey ->
                    val request = PutObjectRequest(currentKey.bucketName, objectKey, aFile.path)
                    manager.oss?.putObject(request)?.let {
                        "https://" + currentKey.bucketName + "." + currentKey.region + ".aliyuncs.com/"
                    }
                }
            } catch (e: ClientException) {
                MPLogger.error("===OSSManager", "startUploadSync()->ClientException", e)
                null
            } catch (e: ServiceException) {
                // A service-side rejection triggers verifyArenaApi before the failure is reported,
                // while a client-side error is only logged.
                ServerApi.verifyArenaApi()
                MPLogger.error("===OSSManager", "startUploadSync()->ServiceException 清除OSSKey缓存", e)
                null
            }
        } else {
            null
        }
        if (urlPrefix.isNullOrBlank()) {
            MPLogger.error("===BizOSSUtil", "startUploadSync: 上传失败", null)
            return 3 to "上传失败"
        }
        val resultPath = urlPrefix + objectKey
        IBMediaUtil.saveIBResource(Uri.fromFile(aFile).toString(), filePath, resultPath)
        return 0 to resultPath
    }

    /**
     * Returns true when the attachment ends up with a URL, either from an earlier upload found by
     * content URI or from a new upload; returns false when there is no member id, the URI has no
     * file path, or the upload yields no prefix.
     */
    fun uploadMedia(mediaBean: MediaModel): Boolean {
        MPLogger.debug("===BizOSSUtil", "uploadToOSS(MediaBean)")
        val bean = IBMediaUtil.queryIBMediaBeanByImageId(mediaBean.contentUri)
        if (bean?.accessURL.isNullOrEmpty()) {
            val userId = IBAccount.getInstance().user?.member?.getMemberId()
            if (userId.isNullOrEmpty()) {
                MPLogger.error("===BizOSSUtil", "userId获取失败 不进行上传", null)
                return false
            }

            // The date folder comes from the EXIF capture time, not the upload time, so
            // re-uploading the same media targets the same key.
            val fileDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mediaBean.exifInfo.dateTime)
            val objectKey = mediaBean.attachment.fileName

            // 文件上传路径
            val filePathToUpload = if (mediaBean.attachment.fileType == "picture") {
                (OSSManager.getInstance().keyBean?.fileBaseDir ?: "") +
                    "person/" + mediaBean.userId + "/" +
                    "picture" + "/1/" + fileDate + "/" +
                    objectKey
            } else {
                (OSSManager.getInstance().keyBean?.fileBaseDir ?: "") +
                    "person/" + mediaBean.userId + "/" +
                    "video" + "/1/" + fileDate + "/" +
                    objectKey
            }

            val path = MediaFile.getPathFromUri(IBApplication.instance, Uri.parse(mediaBean.contentUri))
            if (path.isNullOrBlank()) {
                return false
            }
            // Pictures pass no progress callback and videos pass one whose onProgress does
            // nothing; a null or blank result counts as failure.
            val urlPrefix = OSSManager.getInstance().startMultipartUpload(
                filePathToUpload,
                path,
                if (mediaBean.attachment.fileType == "picture") {
                    null
                } else {
                    object : OSSManager.ProgressChangeCallback {
                        override fun onProgress(progress: Float) {
                        }
                    }
                }
            )
            if (urlPrefix.isNullOrBlank()) {
                MPLogger.error("===BizOSSUtil", "startUploadSync: 上传失败", null)
                return false
            }

            // The same full URL is set on the attachment and saved with the content URI and the
            // resolved local path.
            mediaBean.attachment.accessUrl = urlPrefix + filePathToUpload
            IBMediaUtil.saveIBResource(mediaBean.contentUri, path, urlPrefix + filePathToUpload)
        } else {
            MPLogger.debug("===BizOSSUtil", "bean.imageId ${bean?.imageId} bean.accessUrl ${bean?.accessURL}")
            // The URL of the earlier upload is reused as is, with no check that the object still
            // exists.
            mediaBean.attachment.accessUrl = bean?.accessURL
        }
        return true
    }

    /**
     * Behaves like uploadMedia but uses the shoot time and fileName of a PublicMediaParam, and
     * sets fileUrl and thumbUrl rather than an attachment URL.
     */
    fun uploadPublicMedia(mediaBean: PublicMediaParam): Boolean {
        MPLogger.debug("===BizOSSUtil", "uploadToOSS(MediaBean)")
        val bean = IBMediaUtil.queryIBMediaBeanByImageId(mediaBean.contentUri)
        if (bean?.accessURL.isNullOrEmpty()) {
            val userId = IBAccount.getInstance().user?.member?.getMemberId()
            if (userId.isNullOrEmpty()) {
                MPLogger.error("===BizOSSUtil", "userId获取失败 不进行上传", null)
                return false
            }

            val fileDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mediaBean.gmtShoot)
            val objectKey = mediaBean.fileName

            // 文件上传路径
            val filePathToUpload = if (mediaBean.fileType == "picture") {
                (OSSManager.getInstance().keyBean?.fileBaseDir ?: "") +
                    fileDate + "/" +
                    mediaBean.userId + "/" +
                    mediaBean.groupId + "/" +
                    "picture" + "/" +
                    objectKey
            } else {
                (OSSManager.getInstance().keyBean?.fileBaseDir ?: "") +
                    fileDate + "/" +
                    mediaBean.userId + "/" +
                    mediaBean.groupId + "/" +
                    "video" + "/" +
                    objectKey
            }

            val path = MediaFile.getPathFromUri(IBApplication.instance, Uri.parse(mediaBean.contentUri))
            if (path.isNullOrBlank()) {
                return false
            }

            val urlPrefix = OSSManager.getInstance().startMultipartUpload(
                filePathToUpload,
                path,
                if (mediaBean.fileType == "picture") {
                    null
                } else {
                    object : OSSManager.ProgressChangeCallback {
                        override fun onProgress(progress: Float) {
                        }
                    }
                }
            )
            if (urlPrefix.isNullOrBlank()) {
                MPLogger.error("===BizOSSUtil", "startUploadSync: 上传失败", null)
                return false
            }

            // 上传成功后把本地文件路径入库
            mediaBean.fileUrl = urlPrefix + filePathToUpload
            // The thumbnail URL is the full file URL, since no separate thumbnail is uploaded
            // here.
            mediaBean.thumbUrl = urlPrefix + filePathToUpload
            IBMediaUtil.saveIBResource(mediaBean.contentUri, path, urlPrefix + filePathToUpload)
        } else {
            MPLogger.debug("===BizOSSUtil", "bean.imageId ${bean?.imageId} bean.accessUrl ${bean?.accessURL}")
            // Only fileUrl is filled on reuse, with an empty string if the stored URL is null;
            // thumbUrl is left as it was.
            mediaBean.fileUrl = bean?.accessURL ?: ""
        }
        return true
    }

    companion object {
        /**
         * Keyed by the type passed to fetchOSSKey and shared by every instance; fetchOSSKey reads
         * and writes it only under the instance mutex.
         */
        val keyCache = HashMap<String, OSSKeyBean>()

        @Volatile
        private var INSTANCE: BizOSSUtil? = null
        /**
         * Double-checked locking on the volatile field, so concurrent first calls still create
         * just one instance and therefore share one mutex.
         */
        fun getInstance(): BizOSSUtil {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BizOSSUtil().also { INSTANCE = it }
            }
        }
    }
}
