/*
 * Uses reflection to reach the process's ActivityThread through its static currentActivityThread
 * method, then reads and overwrites its mInstrumentation field. Any lookup, access or invocation
 * failure propagates to the caller as one of the declared exceptions, and nothing is changed in
 * that case.
 */
package com.alibaba.ib.camera.mark.core.util.hook

import android.app.Instrumentation
import android.util.Log
import com.alibaba.ib.camera.mark.core.util.privacy.ApplicationInstrumentation
import java.lang.reflect.InvocationTargetException

object HookUtil {
    /**
     * Swaps the Instrumentation of the current ActivityThread for an [ApplicationInstrumentation]
     * that wraps the original one.
     */
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun replaceInstrumentation(){
        Log.i("zzz", "attachContext: ");
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
        currentActivityThreadMethod.setAccessible(true);
        // Passing null as the receiver works because currentActivityThread is static; the result
        // is the ActivityThread object whose field is replaced below.
        val activityThread = currentActivityThreadMethod.invoke(null)
        val instrumentation = activityThreadClass.getDeclaredField("mInstrumentation")
        instrumentation.setAccessible(true)
        // The current value must be read before the set, because the replacement is built from it;
        // a second call would read the wrapper installed by the first and wrap it again.
        val originalInstrumentation = instrumentation.get(activityThread) as Instrumentation
        instrumentation.set(activityThread, ApplicationInstrumentation(originalInstrumentation))
    }
}
