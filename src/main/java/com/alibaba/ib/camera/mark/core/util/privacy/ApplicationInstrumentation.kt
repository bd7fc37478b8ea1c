/*
 * Wraps a given Instrumentation and passes activity creation to it, swapping the class name only
 * for the first activity created, via PrivacyCheckApp.app.getActivityName; later activities keep
 * the class they asked for.
 */
package com.alibaba.ib.camera.mark.core.util.privacy

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent

class ApplicationInstrumentation(base: Instrumentation) : Instrumentation() {

    private var base: Instrumentation? = base
    private var firstActivityPending = true
    override fun newActivity(cl: ClassLoader?, className: String?, intent: Intent?): Activity? {
        var activityName = className
        // 仅对首个启动的 Activity 替换类名
        if (firstActivityPending) {
            // The flag is cleared before the lookup, so the swap is attempted only once even if it
            // fails.
            firstActivityPending = false
            activityName = PrivacyCheckApp.app?.getActivityName(className)
            return base?.newActivity(cl, activityName, intent)
        }
        return base?.newActivity(cl, activityName, intent)
    }
}
