package com.alibaba.ib.camera.mark.core.util.aem

import android.app.Application
import android.content.pm.ApplicationInfo
import com.ut.mini.IUTApplication
import com.ut.mini.core.sign.IUTRequestAuthentication
import com.ut.mini.crashhandler.IUTCrashCaughtListner

/**
 * The app's settings for the UT analytics SDK that AEM reports through: the app's version, the
 * placeholder app key (like the "YOUR_PID" that InitTrackerPTask reports), debug and log output on
 * debuggable builds only, no request signing, no crash listener (UncaughtExceptionTask handles
 * crashes) and no sampling.
 */
class AEMInitCallback(private val app: Application) : IUTApplication {

    override fun getAppVersion(): String =
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    override fun getAppKey(): String = "YOUR_APPKEY"

    override fun isDebugMode(): Boolean =
        (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun getRequestAuthentication(): IUTRequestAuthentication? = null

    override fun isLogEnabled(): Boolean = isDebugMode()

    override fun getCrashCaughtListener(): IUTCrashCaughtListner? = null

    override fun isSampleEnabled(): Boolean = false
}
