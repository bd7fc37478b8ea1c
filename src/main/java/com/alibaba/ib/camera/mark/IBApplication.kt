/*
 * Builds and starts the app's startup task graph, handles memory-pressure callbacks by shrinking
 * caches and reporting tracker events, and records an app-on event. The companion object holds
 * process-wide state. `instance` is set in attachBaseContext. `strategy` is read from config while
 * the graph is built, then reported by both memory callbacks. Several startup tasks are
 * constructed with `instance`, so appStartUpTask needs attachBaseContext to have run first. The
 * main process gets the full task list, while other processes get only the hot patch task.
 */
package com.alibaba.ib.camera.mark

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import com.alibaba.ib.camera.mark.core.alpha.Project
import com.alibaba.ib.camera.mark.core.alpha.manager.AlphaManager
import com.alibaba.ib.camera.mark.core.apm.ApmInfo
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitAMapTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitBackgroundCallBackTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitDXConfigTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitFileDownloadTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitH5ProviderTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitHotPatchTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitIBApmTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitKvStoreTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitMPaasTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitNebulaProviderTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitNetWorkListenerTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitProviderTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitPushTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitRefreshLayoutTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitTrackerPTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitUserDataTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.LoadMPaasConfigTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.LoadOfflineNebulaTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.RegisterCustomJSApiTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.RegisterRouterTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.UncaughtExceptionTask
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyCheckApp
import com.alibaba.ib.camera.mark.core.util.resource.OfflinePackageResourceUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.bumptech.glide.Glide
import com.mpaas.mas.adapter.api.MPLogger

@Keep
class IBApplication : PrivacyCheckApp() {

    companion object {
        /**
         * Lateinit, so reading it before attachBaseContext assigns it throws
         * UninitializedPropertyAccessException; the private setter keeps assignment inside this
         * class.
         */
        lateinit var instance: Application
            private set
        @JvmField
        var flag = true
        /**
         * Stays "0" in non-main processes; in the main process it is replaced by the config value,
         * or "0" when that lookup returns null.
         */
        var strategy: String = "0"

        const val TAG = "===IBApplication"
        /**
         * Holds the elapsedRealtime of the last trim at any level other than UI_HIDDEN, and stays
         * 0 until such a trim happens.
         */
        var trimMemoryTime = 0L
    }

    override fun initSDK() {
        appStartUpTask()
    }

    override fun initSafeSDK() {

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Published here so static callers and the startup tasks built later can reach the
        // application object.
        instance = application
    }

    override fun onMPaaSFrameworkInitFinished() {
        super.onMPaaSFrameworkInitFinished()
    }

    override fun onTerminate() {
        super.onTerminate()
        // app off
        TrackerP.trackPairs("10001", "app_off")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the level through so Glide can scale its own eviction to it.
        Glide.get(this).trimMemory(level)
        MPLogger.info(TAG, "onTrimMemory......." + level)
        val hashMap = hashMapOf<String, String?>()
        hashMap["c2"] = level.toString()
        val runtime = Runtime.getRuntime()
        // Headroom in MB below three quarters of the max heap. For example, max 512 MB, total 300
        // MB and free 100 MB give 384 − 200 = 184; the value goes negative once used memory passes
        // the 75% mark.
        hashMap["c1"] =
            ((runtime.maxMemory() * 3 / 4 - (runtime.totalMemory() - runtime.freeMemory())) / 1024 / 1024).toString()
        hashMap["c3"] = ApmInfo.memoryValue.toString()
        hashMap["c4"] = strategy.toString()
        hashMap["c5"] = ApmInfo.cpuTime.toString()
        // 自定义事件传参
        TrackerP.trackEvent(
            "10001",
            "trim_memory",
            hashMapOf("aem" to hashMap)
        )
        // UI_HIDDEN only means the UI left the foreground, so the offline resource cache is kept
        // then. Every other level empties the cache and stamps the time.
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            OfflinePackageResourceUtil.resourceCache.evictAll()
            trimMemoryTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        MPLogger.info(TAG, "onLowMemory.......")
        Glide.get(this).clearMemory()
        // A null map and a missing "cacheDataProvider" key both end with obj null, so the clear
        // call below is skipped.
        val providerMap = IBProviderManager.providerMap
        val obj: IBProviderInterface? = if (providerMap == null) {
            MPLogger.debug("IBUtil", "providerMap is null")
            null
        } else {
            providerMap["cacheDataProvider"]
        }

        // The callback is empty, so the outcome of the clear call is not observed.
        obj?.callMethod("clear", null) { }
        val hashMap = hashMapOf<String, String?>()
        // Unlike the trim event, this report carries only the strategy, under key c2.
        hashMap["c2"] = strategy.toString()
        // 自定义事件传参
        TrackerP.trackEvent(
            "10001",
            "low_memory",
            hashMapOf("aem" to hashMap)
        )
    }

    private fun appStartUpTask() {
        //启动框架
        val result: Result<Unit> = kotlin.runCatching {
            val builder = Project.Builder()
            // Non-main processes get only the hot patch task.
            if (isMainProcess) {
                builder
                    .add(InitHotPatchTask("init hot patch", application))
                    .add(InitRefreshLayoutTask("init refresh layout"))
                    .add(InitKvStoreTask("init sp kv"))
                    .add(UncaughtExceptionTask("uncaught exception task", instance))
                    .add(LoadMPaasConfigTask("load mpaas config"))
                    .add(InitTrackerPTask("init trackerP", application))
                    .add(InitMPaasTask("init mpaas"))
                    .add(InitProviderTask("init provider"))
                    .add(InitNetWorkListenerTask("init provider", instance))
                    .add(InitDXConfigTask("init dx config", instance))
                // Read while the graph is being assembled. The three tasks below receive the value
                // as a constructor argument, so later reassignments of strategy do not reach them.
                strategy = MPaaSConfig.getConfigNow("global_offline_package_strategy") ?: "0"
                builder.add(
                    InitBackgroundCallBackTask(
                        "init lifecycle",
                        application,
                        strategy
                    )
                )
                    .add(InitPushTask("init push", application))
                    .add(RegisterRouterTask("register router"))
                    .add(RegisterCustomJSApiTask("register custom jsapi"))
                    .add(InitH5ProviderTask("init H5 provider", strategy))
                    .add(InitNebulaProviderTask("init nebula provider", application))
                    .add(LoadOfflineNebulaTask("load offline nebula", strategy))
                    .add(InitIBApmTask("init refresh layout"))
                    .add(InitAMapTask("init aMap", application)) //初始化用户信息存储
                    .add(InitUserDataTask("init user data"))
                    .add(InitFileDownloadTask("init file download"))
            } else {
                //其它进程只初始化 基础功能
                builder
                    .add(InitHotPatchTask("init hot patch", application))
            }
            val project = builder.create()
            // Registers the built project with the manager; the following start call sets it
            // running.
            AlphaManager.getInstance(this).addProject(project, 3)
            AlphaManager.getInstance(this).start()
        }
        // A failure is only logged at debug level with its message; nothing is retried or
        // rethrown.
        val exceptionOrNull = result.exceptionOrNull()
        if (exceptionOrNull == null)
            MPLogger.debug(
                TAG,
                "onCreateSuccess"
            )
        else
            MPLogger.debug(TAG, "onCreateFailure ${exceptionOrNull.localizedMessage}")
        // Sent whether startup succeeded or failed, and paired with the app_off event sent from
        // onTerminate.
        TrackerP.trackPairs("10001", "app_on")
    }

}
