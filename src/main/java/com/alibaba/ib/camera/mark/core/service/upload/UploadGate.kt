/*
 * Decides whether one media item may be uploaded before the flow emits it. It checks the active
 * network type against Wi‑Fi or the member's mobile-upload setting, then NetWorkManager's state,
 * then fetches an OSS key and loads it into OSSManager. Only when all of these pass is the item
 * emitted. Each refusal waits, calls onFailure and returns without emitting, so the flow completes
 * empty.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import android.content.Context
import android.net.ConnectivityManager
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSManager
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import com.alibaba.ib.camera.mark.core.util.oss.BizOSSUtil
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class UploadGate(
    private val callBack: UploadImageProvider.UploadCallBack,
    private val param: PublicMediaParam
) {
    suspend operator fun invoke(collector: FlowCollector<PublicMediaParam>) {
        val media = param
        val cm = IBApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // && binds tighter than ||, so either a Wi‑Fi connection or an enabled mobile-upload
        // setting is enough; with the setting on, even a null network info passes.
        val isWifiOk = info != null && info.type == ConnectivityManager.TYPE_WIFI ||
                IBAccount.getInstance().user?.member?.getSetting()?.isWwanUploadPhoto() == true
        if (!isWifiOk) {
            val delayTime = 3000L
            delay(delayTime)
            callBack.onFailure(media)
            MPLogger.debug("===PublicUploadTask", "link type isWifiOk == false")
            return
        } else {
            MPLogger.debug(
                "===PublicUploadTask",
                "link type isWifiOk == true"
            )
        }

        // A false Wi‑Fi flag alone does not block the upload; the item is refused only if
        // networkAvailable is also false.
        if (!NetWorkManager.wifiOk) {
            //非WIFI连接
            MPLogger.debug(
                "===PublicUploadTask",
                "link status isWifiOk == false"
            )
            if (!NetWorkManager.networkAvailable) {
                val delayTime = 3000L
                delay(delayTime)
                callBack.onFailure(media)
                return
            }
        }

        // 获取OSS授权密钥
        val key = BizOSSUtil.getInstance().fetchOSSKey("public", true)
        // load is called before the null check, so it also receives a null key.
        OSSManager.getInstance().load(key)
        if (key == null) {
            ServerApi.verifyArenaApi()
            val delayTime = 5000L
            delay(delayTime)
            callBack.onFailure(media)
            return
        }
        // emit suspends until the downstream collector, UploadCollector in
        // PublicUploadTask.upload, has finished handling the item.
        collector.emit(media)
    }
}
