/*
 * Finishes the upload of each item the gate lets through. The file goes to OSS unless it already
 * has a URL, a registered WebHookProvider is notified, and then PublicUploadTask registers the
 * metadata. Success calls onSuccess. Every path where result stays false passes through finally,
 * waits five seconds and then calls onFailure.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class UploadCollector(
    private val task: PublicUploadTask,
    private val callBack: UploadImageProvider.UploadCallBack
) : FlowCollector<PublicMediaParam> {
    override suspend fun emit(value: PublicMediaParam) {
        var result = false
        val media = value
        try {
            // The short-circuit skips the OSS upload when fileUrl is already set; otherwise
            // uploadPublicMedia must return true before anything below runs.
            @Suppress("CascadeIf")
            if (media.fileUrl.isNotEmpty() || BizOSSUtil.getInstance().uploadPublicMedia(media)) {
                // 上传第三方
                val providers = IBProviderManager.providers
                if (providers == null) MPLogger.debug("IBUtil", "providerMap is null")
                // The webhook runs before the metadata is registered and its outcome is not
                // checked, so it fires even if uploadPublicExif later fails.
                providers?.get("WebHookProvider")?.apply {
                    val param = HashMap<String, Any?>()
                    param["url"] = media.fileUrl
                    param["time"] = media.gmtShoot
                    param["name"] = IBAccount.getInstance().user?.member?.getMemberName() ?: ""
                    callMethod("sendToDingTalk", param)
                }
                result = task.uploadPublicExif(media)
                if (result) {
                    callBack.onSuccess(media)
                    MPLogger.info(
                        "===PublicUploadTask",
                        "上传成功: ${media.fileName}"
                    )
                }
            } else {
                // 尝试验证认证
                ServerApi.verifyArenaApi()
                // Returning here still runs the finally block, so a failed OSS upload is reported
                // through onFailure after the pause.
                return
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed; one thrown after result became true, for
            // example from onSuccess, skips the failure report.
            MPLogger.error("===PublicUploadTask", "catch loop() Exception!", e)
        } finally {
            // Failed uploads are reported after a short pause
            if (!result) {
                val delayTime = 5000L
                delay(delayTime)
                callBack.onFailure(media)
            }
        }
    }
}
