/*
 * Gathers device, app, network and identity details into TrackerP's common parameters. It then
 * sets up the UT analytics SDK at most once per process, under a lock. After that it attaches the
 * AES page tracker to the application and merges in the AES common parameters. Last, it enables
 * TrackerP and records a first page view named "Application". TrackerP.application is assigned
 * before anything reads the package info through it.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.alibaba.aes.AES
import com.alibaba.aes.AESLifeCycleCallback
import com.alibaba.aes.log.AESLog
import com.alibaba.analytics.AnalyticsMgr
import com.alibaba.analytics.core.ClientVariables
import com.alibaba.analytics.core.config.UTClientConfigMgr
import com.alibaba.analytics.utils.Logger
import com.alibaba.analytics.utils.TaskExecutor
import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.util.aem.AEMInitCallback
import com.alibaba.ib.camera.mark.core.util.device.DeviceInfoUtils
import com.alibaba.ib.camera.mark.core.util.tracker.OpenUDID_manager
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.taobao.android.dinamicx.monitor.DXUmbrellaUtil
import com.ut.mini.UTAnalytics
import com.ut.mini.UTAppLaunch
import com.ut.mini.internal.LogAdapter

import aes.pagetrack.PageTracker

import utsdk.init.task.UTInitRunnable
import utsdk.init.task.UTInitState

class InitTrackerPTask(name: String, var app: Application, async: Boolean = true) : Task(name, async) {
    override fun run() {

        // Common Params
        val env = EnvStore.getInstance().currentUserKey

        // Assigned first because the package manager and package name below are read through
        // TrackerP.application.
        TrackerP.application = app
        val packageManager = TrackerP.application.packageManager
        val pi: PackageInfo? = packageManager?.getPackageInfo(TrackerP.application.packageName, 0)

        val device_brand: String = android.os.Build.BRAND
        val os: String = DeviceInfoUtils.getOsName()
        // On Android the release string is used. Otherwise a platform version is read from a
        // system property by reflection, and the result is an empty string if the property is
        // empty or any step throws.
        val os_version = if(DeviceInfoUtils.getOsName() == "Android"){
            Build.VERSION.RELEASE
        }else{
            try {
                val c = Class.forName("android.os.SystemProperties")
                val set = c.getDeclaredMethod("get", String::class.java)
                val ret = set.invoke(c, "hw_sc.build.platform.version") as? String
                if(TextUtils.isEmpty(ret)) "" else
                    ret.orEmpty()
            }catch (e:Throwable){
                e.printStackTrace()
                ""
            }
        }
        // If pi is null, calling toString() on the null versionCode gives the text "null", while
        // build falls back to an empty string.
        val version: String = pi?.versionCode.toString()
        val build: String = pi?.versionName ?: ""
        var network : String
        // Starts from the unknown state, so a connection that is neither Wi-Fi nor mobile keeps it
        // and maps to the unknown type below.
        var stateCode = DeviceInfoUtils.NetState.UNKOWN
        var netState = DeviceInfoUtils.NetState.getState(stateCode)
        val connectivity: ConnectivityManager =
            app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = connectivity.activeNetworkInfo
        if (null == info) {
            network = "noNetwork"
        } else {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                netState = DeviceInfoUtils.NetState.getState(DeviceInfoUtils.NetState.WIFI)
            } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped: CDMA, GPRS and EDGE go to CDMA; UMTS, HSDPA and the
                // three EVDO variants go to UMTS; every other subtype goes to LTE.
                when (info.subtype) {
                    TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> netState =
                        DeviceInfoUtils.NetState.getState(DeviceInfoUtils.NetState.CDMA)

                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_B -> netState =
                        DeviceInfoUtils.NetState.getState(DeviceInfoUtils.NetState.UMTS)

                    else -> netState =
                        DeviceInfoUtils.NetState.getState(DeviceInfoUtils.NetState.LTE)
                }
            }
            // Turns the numeric state back into a type string; any value outside 1 to 4 falls back
            // to the type for the unknown code.
            network = when (netState) {
                1 -> DeviceInfoUtils.NetState.getType(DeviceInfoUtils.NetState.WIFI)
                2 -> DeviceInfoUtils.NetState.getType(DeviceInfoUtils.NetState.CDMA)
                3 -> DeviceInfoUtils.NetState.getType(DeviceInfoUtils.NetState.UMTS)
                4 -> DeviceInfoUtils.NetState.getType(DeviceInfoUtils.NetState.LTE)
                else -> DeviceInfoUtils.NetState.getType(stateCode)
            }
        }

        // sync runs before isInitialized is checked. If the ID is still not ready, uuid is an
        // empty string rather than an ID prefixed with "Android".
        OpenUDID_manager.sync(app)


        var uuid = if(OpenUDID_manager.isInitialized()) "Android"+OpenUDID_manager.getOpenUDID() else ""

        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val wifiInfo = wifiManager.getConnectionInfo()

        val ipAddress = wifiInfo.getIpAddress()

        // The Wi-Fi IP integer keeps the first octet in its lowest byte, so 0x0101A8C0 formats as
        // 192.168.1.1.
        val ipString = String.format(
            "%d.%d.%d.%d",
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )


        // Holds ten fixed keys; _sls is always sent as an empty string.
        TrackerP.commonParams = arrayOf(

            "env" to env,
            "device" to device_brand,
            "os" to os,
            "os_version" to os_version,
            "version" to version,
            "build" to build,
            "network" to network,
            "uuid" to uuid,
            "ip" to ipString,
            "_sls" to ""

        )

        // AEM
        val appUT = UTAnalytics.getInstance()
        val initCallback = AEMInitCallback(app)
        // The lock on the UT instance and the appInstanceSet flag together let the setup inside
        // run at most once, even when calls race.
        synchronized(appUT) {
            try {
                if (!UTAnalytics.appInstanceSet) {
                    if (null == app.baseContext) {
                        // Thrown only to reach the catch below, which logs it and skips the rest
                        // of the UT setup.
                        throw IllegalArgumentException("application and callback must not be null")
                    }
                    ClientVariables.getInstance().context = app.baseContext
                    if (!UTAppLaunch.launchChecked) {
                        UTAppLaunch.launchChecked = true
                        // A first launch is assumed when the ut.db database file does not exist
                        // yet; launchChecked limits this check to one run.
                        val dbFile = app.getDatabasePath("ut.db")
                        UTAppLaunch.firstLaunch = dbFile == null || !dbFile.exists()
                    }
                    UTClientConfigMgr.getInstance().init()
                    Logger.logAdapter = LogAdapter()
                    AnalyticsMgr.init(app)
                    appUT.init(app, initCallback, true)
                    // Receives the previous value of initialized, because the flag is set to true
                    // only on the next line.
                    DXUmbrellaUtil.handleInitFlag(UTAnalytics.initialized)
                    UTAnalytics.initialized = true
                    UTAnalytics.appInstanceSet = true
                    Log.i("UTAnalytics", "setAppApplicationInstance success!!!")
                    // the init runnable is submitted only once per process
                    val shouldStart = synchronized(UTInitState::class.java) {
                        if (UTInitState.started) {
                            false
                        } else {
                            UTInitState.started = true
                            true
                        }
                    }
                    // The submit happens outside the class lock, so that lock is held only for the
                    // check-and-set of started.
                    if (shouldStart) {
                        TaskExecutor.getInstance().submit(UTInitRunnable(app))
                    }
                }

            } catch (e: Throwable) {
                Log.e(
                    "UTAnalytics",
                    e.toString()
                )
            }
        }

        // uid and username are sent empty, and env matches the value in TrackerP's parameters.
        val aemParam: MutableMap<String, String?> = hashMapOf(

            "pid" to "YOUR_PID",
            "user_type" to "101",
            "uid" to "",
            "username" to "",
            "env" to env,

            )

        val pageTracker =    AES.currentPage
        // An application or lifecycle callback already set on the page tracker is kept and only an
        // error is logged, so this path never registers a second callback.
        if (pageTracker.application != null) {
              AESLog.e("AESInternal", "app has initialized")
        } else {
              pageTracker.application = app
        }
        if (pageTracker.lifeCycleCallback != null) {
              AESLog.e("AESInternal", "aesLifeCycleCallback has initialized")
        } else {
            val callback = AESLifeCycleCallback()
              pageTracker.lifeCycleCallback = callback
              // Registers on whichever application the tracker holds, which may be one that was
              // set before this task ran.
              pageTracker.application.registerActivityLifecycleCallbacks(callback)
        }

        // putAll overwrites any existing entries that have the same keys.
        pageTracker.commonParams.putAll(aemParam)
        // Tracking is enabled only after every common parameter is in place.
        TrackerP.enabled =true

        TrackerP.recordPageView("Application")
    }



}
