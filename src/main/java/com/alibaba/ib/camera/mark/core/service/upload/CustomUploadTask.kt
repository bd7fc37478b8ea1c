/*
 * Uploads one media item in two stages. A gate flow checks the connection type, network state and
 * OSS key, and either reports failure after a pause or passes the item on. The collector uploads
 * the file to OSS when it has no accessUrl yet and notifies a webhook provider. It then registers
 * the item on the server: pictures go through uploadExif, and other types go through uploadPath
 * with a folder built from getFileConfig. Once the item reaches the collector, every failed path
 * ends in a 5-second pause and callBack.onFailure from the finally block, while onSuccess is
 * called only when registration succeeds.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import android.content.Context
import android.net.ConnectivityManager
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.FileConfigModel
import com.alibaba.ib.camera.mark.core.network.entity.MediaModel
import com.alibaba.ib.camera.mark.core.network.entity.PathModel
import com.alibaba.ib.camera.mark.core.network.entity.UserRole
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow

class CustomUploadTask {

    /**
     * Handles exactly one bean per call and suspends until that item has been reported or dropped,
     * including any 3- or 5-second pauses.
     */
    suspend fun upload(bean: MediaModel, callBack: UploadImageProvider.UploadCallBack) {
        flow {
            emit(bean)
        }.flatMapConcat {
            flow {
                val connectivityManager =
                    IBApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network, activeNetworkInfo is null, so the comparison is false
                // and the item is treated as not on wifi.
                val isWifi = connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
                if (!isWifi) {
                    // Without wifi, upload only if the member allows it in the settings
                    if (IBAccount.getInstance().user?.member?.getSetting()?.isWwanUploadPhoto() != true) {
                        // The item is never emitted on this path, so the collector below does not
                        // run for it and onFailure comes only from here.
                        delay(3L * 1000)
                        callBack.onFailure(it)
                        MPLogger.debug("===CustomUploadTask", "link type isWifiOk == false")
                        return@flow
                    }
                }
                MPLogger.debug("===CustomUploadTask", "link type isWifiOk == true")
                // Even on a wifi-type link, an unhealthy wifi state lets only pictures through,
                // and only while a network is available. For example, a video fails here.
                if (!NetWorkManager.wifiOk) {
                    MPLogger.debug("===CustomUploadTask", "link status isWifiOk == false")
                    if (!NetWorkManager.networkAvailable || it.attachment.fileType != "picture") {
                        delay(3L * 1000)
                        callBack.onFailure(it)
                        return@flow
                    }
                }
                val ossKey = BizOSSUtil.getInstance().fetchOSSKey(it.attachment.fileType, false)
                // load is called before the null check, so it also receives a null key.
                OSSManager.getInstance().load(ossKey)
                if (ossKey == null) {
                    // A missing OSS key triggers verifyArenaApi, then the item fails after 5
                    // seconds.
                    ServerApi.verifyArenaApi()
                    delay(5L * 1000)
                    callBack.onFailure(it)
                    return@flow
                }
                emit(it)
            }
        }.collect { value ->
            var isSuccess = false
            // isSuccess is set only after registration succeeds, and the finally block reads it to
            // decide whether to report failure.
            try {
                //step1:检验唯一key是否已生成、有效
                if (value.attachment.accessUrl.isNullOrBlank()) {
                    val flag = BizOSSUtil.getInstance().uploadMedia(value)
                    if (!flag) {
                        ServerApi.verifyArenaApi()
                        // Returning from collect still runs finally, so this path waits 5 seconds
                        // and then calls onFailure.
                        return@collect
                    }
                }
                //step2：通过WebHookProvider发送通知
                IBProviderManager.getProvider("WebHookProvider")?.let { provider ->
                    provider.callMethod("sendToDingTalk",
                        hashMapOf("url" to (value.attachment.accessUrl ?: ""),
                            "time" to value.photoTime,
                            "name" to (IBAccount.getInstance().user?.member?.getMemberName() ?: "")))
                }
                //step3:上传信息
                if (value.attachment.fileType != "picture") {
                    // A missing file config ends the item as a failure through the finally block.
                    val fileConfig = getFileConfig() ?: return@collect
                    if (uploadPath(value, fileConfig)) {
                        // isSuccess is set before onSuccess runs, so if onSuccess throws, the
                        // exception is only logged and onFailure is not also called.
                        isSuccess = true
                        MPLogger.info("===CustomUploadTask", "333")
                        callBack.onSuccess(value)
                        MPLogger.info(
                            "===CustomUploadTask", "上传成功: ${value.attachment.fileName}"
                        )
                    }
                } else {
                    if (uploadExif(value)) {
                        isSuccess = true
                        callBack.onSuccess(value)
                        MPLogger.info(
                            "===CustomUploadTask", "上传成功: ${value.attachment.fileName}"
                        )
                    }
                }
            } catch (e: Exception) {
                MPLogger.error("===CustomUploadTask", "catch loop() Exception!", e)
            } finally {
                if (!isSuccess) {
                    delay(5L * 1000)
                    callBack.onFailure(value)
                }
            }
        }
    }

    /**
     * Returns content only for a Success result. Any other result, or a Success with a null body,
     * yields null.
     */
    private suspend fun getFileConfig(): FileConfigModel? {//获取文件上传配置
        return when (val response = ServerApi.getFileConfig()) {
            is ApiResult.Success -> {
                response.body?.content
            }

            else -> null
        }
    }

    private suspend fun uploadExif(media: MediaModel): Boolean {
        val result = when (val response = ServerApi.uploadExif(media)) {
            is ApiResult.Success -> {
                // A Success response still counts as a failure unless its body reports success as
                // true.
                Pair(response.body?.success == true, response.body?.message ?: "")
            }

            is ApiResult.Failure.Error -> {
                Pair(false, response.body?.message ?: "")
            }

            is ApiResult.Failure.Exception -> {
                Pair(false, response.e.message ?: "")
            }

            else -> Pair(false, "Unknown error!")
        }

        // c4 is the size in megabytes. For example, a fileSize of 3145728 gives "3.0".
        val params: HashMap<String, String> =
            hashMapOf("c1" to media.contentUri.toString(),
                "c2" to "2",
                "c3" to (media.attachment.accessUrl ?: ""),
                "c4" to (media.attachment.fileSize / 1024f / 1024f).toString()
            )
        // On failure, the URL and size are replaced: c3 becomes "false" and c4 holds the error
        // message.
        if (!result.first) {
            params["c3"] = result.first.toString()
            params["c4"] = result.second
        }
        TrackerP.trackEvent("10001",
            "resource_upload",
            hashMapOf("aem" to params))// 图片上传事件
        return result.first
    }

    private suspend fun uploadPath(media: MediaModel, fileConfig: FileConfigModel): Boolean {
        // A null stored role, or any value other than the SUPERVISION name, selects the property
        // folder.
        val role = UserLocalData.getInstance().getString("keyUserRole", null)
        val user = IBAccount.getInstance().user?.member
        // The folder is the role's base path joined to currentDate with a slash. For example, base
        // "a" and date "d" give "a/d".
        val folder = if (role == UserRole.SUPERVISION.name) {
            fileConfig.supervisorFolderPath + "/" + fileConfig.currentDate
        } else {
            fileConfig.propertfolderPath + "/" + fileConfig.currentDate
        }
        // A missing member id, member name or accessUrl is sent as an empty string, and projectId
        // is sent in its string form.
        val pathModel = PathModel(
            fileConfig.fileAppId,
            user?.getMemberId()?:"",
            user?.getMemberName()?:"",
            media.attachment.accessUrl ?: "",
            media.attachment.fileSize,
            media.attachment.fileType,
            folder,
            "",
            media.attachment.fileName,
            media.projectId.toString()
        )
        // Maps the response the same way as uploadExif: true only for a Success whose body reports
        // success.
        val result = when (val response = ServerApi.uploadPath(pathModel)) {
            is ApiResult.Success -> {
                Pair(response.body?.success == true, response.body?.message ?: "")
            }

            is ApiResult.Failure.Error -> {
                Pair(false, response.body?.message ?: "")
            }

            is ApiResult.Failure.Exception -> {
                Pair(false, response.e.message ?: "")
            }

            else -> Pair(false, "Unknown error!")
        }

        val params: HashMap<String, String> =
            hashMapOf("c1" to media.contentUri.toString(),
                "c2" to "2",
                "c3" to (media.attachment.accessUrl ?: ""),
                "c4" to (media.attachment.fileSize / 1024f / 1024f).toString()
            )
        // As in uploadExif, a failure overwrites c3 with "false" and c4 with the message before
        // the event is tracked.
        if (!result.first) {
            params["c3"] = result.first.toString()
            params["c4"] = result.second
        }
        TrackerP.trackEvent("10001",
            "resource_upload",
            hashMapOf("aem" to params))// 资源上传事件
        return result.first
    }
}
