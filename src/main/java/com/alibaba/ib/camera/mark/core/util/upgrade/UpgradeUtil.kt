/*
 * Asks the upgrade service whether a newer client build exists and turns a positive answer into a
 * VersionModel. The check first initialises UpgradeHelper, then runs a quick has-new-version
 * query, and only on a hit fetches the full upgrade result. From that result it picks the 64-bit
 * or default download URL according to the device ABI.
 */
package com.alibaba.ib.camera.mark.core.util.upgrade

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.network.entity.VersionModel
import com.alibaba.ib.camera.mark.core.util.device.DeviceInfoUtils
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants
import com.alipay.mobile.quinox.startup.UpgradeHelper
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import java.util.concurrent.atomic.AtomicBoolean

object UpgradeUtil {

    private const val TAG = "===UpgradeUtil"

    /**
     * Guards checkNewVersion against overlapping runs: a second caller arriving while a check is
     * in progress gets null immediately instead of waiting.
     */
    var checking = AtomicBoolean()

    val newVersionLiveData = MutableLiveData<VersionModel?>(null)

    fun checkNewVersion(): VersionModel? {
        // compareAndSet claims the guard atomically, so only one thread proceeds; the finally
        // block always releases it, even when the service throws.
        if (!checking.compareAndSet(false, true)) return null
        try {
            UpgradeHelper.getInstance(IBApplication.instance.applicationContext).init()
            val updateService = MPUpgrade()
            val checkCode = updateService.fastCheckHasNewVersion()
            var model: VersionModel? = null
            if (checkCode == UpgradeConstants.HAS_NEW_VERSION) {
                val res = updateService.fastGetClientUpgradeRes();
                // resultStatus 为 203 或 206 时视为强制升级
                val isForceUpdate = (null != res.resultStatus && res.resultStatus == 203)
                        || (null != res.resultStatus && res.resultStatus == 206)

                // The 64-bit URL is chosen only when it is non-blank and the device reports a
                // 64-bit ABI; otherwise downloadURL is used.
                val downloadUrl = if (!res.android64DownloadUrl.isNullOrBlank()) {
                    // 缓存的 ABI 类型：1 为 32 位，2 为 64 位，其他值表示尚未检测
                    val is64Abi = when (DeviceInfoUtils.abiType) {
                        1 -> false
                        2 -> true
                        else -> {
                            DeviceInfoUtils.abiType = 1
                            // Detection result is cached in DeviceInfoUtils.abiType (2 if any
                            // 64-bit ABI is supported, else 1), so later calls take the 1 or 2
                            // branch without re-reading Build.
                            DeviceInfoUtils.abiType = if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) 2 else 1
                            DeviceInfoUtils.abiType == 2
                        }
                    }
                    if (is64Abi) {
                        res.android64DownloadUrl
                    } else {
                        res.downloadURL
                    }
                } else {
                    res.downloadURL
                }
                model = VersionModel(0, res.upgradeVersion, downloadUrl, 0, isForceUpdate)
            } else if (checkCode == UpgradeConstants.HAS_NO_NEW_VERSION) {
                MPLogger.info(TAG, "checkNewVersion: 暂未发现新版本")
            } else if (checkCode == UpgradeConstants.HAS_SOME_ERROR) {
                MPLogger.error(TAG, "checkNewVersion error！", null)
            } else {
                MPLogger.info(TAG, "checkNewVersion: checkCode->$checkCode")
            }
            // Null for every outcome except HAS_NEW_VERSION, including errors and unknown codes,
            // which are only logged.
            return model
        } finally {
            checking.set(false)
        }
    }
}
