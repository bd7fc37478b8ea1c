package com.alibaba.ib.camera.mark.core.util.privacy

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.ib.camera.mark.core.alpha.util.AlphaUtils

/**
 * The Application base that holds the SDKs back until the user has agreed to the privacy terms:
 * until then the first Activity asked for is swapped for PrivacyActivity, and agree() stores the
 * consent, starts the SDKs and opens the Activity first asked for, with the intent it was asked with.
 */
abstract class PrivacyCheckApp : Application() {

    companion object {
        var app: PrivacyCheckApp? = null
        private const val PREFS = "privacy_check"
        private const val AGREED = "agreed"
    }

    lateinit var application: Application
    val isMainProcess by lazy { AlphaUtils.isMainProcess(this) }
    private var pendingActivity: String? = null
    private var baseInstrumentation: Instrumentation? = null

    abstract fun initSDK()

    abstract fun initSafeSDK()

    open fun onMPaaSFrameworkInitFinished() {}

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        app = this
        application = this
    }

    override fun onCreate() {
        super.onCreate()
        if (agreed()) {
            initSDK()
            initSafeSDK()
        } else {
            installInstrumentation(true)
        }
    }

    private fun agreed() = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(AGREED, false)

    /** Puts ApplicationInstrumentation in front of the one the ActivityThread uses, or back. */
    private fun installInstrumentation(gate: Boolean) {
        runCatching {
            val threadClass = Class.forName("android.app.ActivityThread")
            val thread = threadClass.getMethod("currentActivityThread").invoke(null)
            val field = threadClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
            val current = field.get(thread) as Instrumentation
            if (gate && current !is ApplicationInstrumentation) {
                baseInstrumentation = current
                field.set(thread, ApplicationInstrumentation(current))
            } else if (!gate && current is ApplicationInstrumentation) {
                field.set(thread, baseInstrumentation)
            }
        }
    }

    /** The Activity to create for the first one asked for: PrivacyActivity until agreed. */
    fun getActivityName(className: String?): String? {
        if (agreed()) return className
        pendingActivity = className
        return "com.alibaba.ib.camera.mark.core.util.privacy.PrivacyActivity"
    }

    fun agree(activity: Activity, options: Bundle?) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply()
        installInstrumentation(false)
        initSDK()
        initSafeSDK()
        pendingActivity?.let {
            activity.startActivity(Intent(activity.intent).setClassName(activity, it), options)
        }
        activity.finish()
    }
}
