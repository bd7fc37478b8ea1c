/*
 * Uncaught-exception handler that runs each crash through a chain of interceptors, reports it to
 * the center's registered handler, then decides what happens to the thread. Non-ignored
 * main-thread crashes go to the stored default handler, after logging thread names for
 * out-of-memory errors or after a short pause otherwise. An ignored main-thread crash instead
 * restarts the main looper in an endless loop, guarded by the center's installed flag so this
 * happens once. Crashes on other threads are only reported.
 */
package app.protect

import android.os.Looper
import com.alibaba.ib.camera.mark.core.protect.IBExceptionCenter
import com.alibaba.ib.camera.mark.core.protect.interceptor.ExceptionTypeInterceptor
import com.alibaba.ib.camera.mark.core.protect.interceptor.MPaasExceptionInterceptor
import com.alibaba.ib.camera.mark.core.protect.interceptor.WhiteListExceptionInterceptor
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

open class CrashHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val ignoreCrashList = IBExceptionCenter.ignoreCrashList
        // The type interceptor heads the chain, followed by the whitelist interceptor and then the
        // mPaaS interceptor built from the ignore list; only the head's shouldIgnore is called.
        val isIgnoreException = ExceptionTypeInterceptor().apply {
            next = WhiteListExceptionInterceptor().apply {
                next = ignoreCrashList.let {
                    MPaasExceptionInterceptor(it)
                }
            }
        }.shouldIgnore(t, e)

        if (IBExceptionCenter.handler != null) {
            // Only a non-ignored main-thread crash is reported as fatal; any crash on another
            // thread is reported with fatal false.
            val fatal: Boolean = t === Looper.getMainLooper().thread && !isIgnoreException
            IBExceptionCenter.handler!!.let { handler ->
                try {
                    handler.handleUncaughtException(t, e, fatal)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
        if (t === Looper.getMainLooper().thread) {
            if (!isIgnoreException) {
                if (e is OutOfMemoryError) {
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    // The array is twice the active count because enumerate silently drops threads
                    // that do not fit, and new threads may start between the two calls.
                    val groupSize: Int = threadGroup.activeCount() * 2
                    val group = arrayOfNulls<Thread>(groupSize)
                    // 获取对应的线程数量
                    val activeThreads: Int = threadGroup.enumerate(group)

                    val sb = StringBuilder()
                    for (i in 0 until activeThreads) {
                        // Non-null because enumerate fills exactly the first activeThreads slots.
                        sb.append(group[i]!!.name).append(";")
                    }
                    val result = sb.toString()
                    MPLogger.info("===outputThreadName", result)

                    TrackerP.trackPairs(
                        "10001", "thread_num",
                        Pair("threadNum", activeThreads.toString())
                    )
                } else {
                    // Wait briefly before delegating to the default handler
                    try {
                        Thread.sleep(3000)
                    } catch (ignore: InterruptedException) {
                    }
                }
                IBExceptionCenter.defaultHandler.uncaughtException(t, e)
            } else {
                if (!IBExceptionCenter.installed) {
                    IBExceptionCenter.installed = true
                    IBExceptionCenter.handler?.let { handler ->
                        try {
                            handler.prepare()
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                    // Each throwable that escapes the loop goes to handleThrowable, then
                    // Looper.loop is entered again, so this call never returns.
                    while (true) {
                        try {
                            Looper.loop()
                        } catch (ex: Throwable) {
                            if (IBExceptionCenter.handler != null) {
                                try {
                                    IBExceptionCenter.handler!!.handleThrowable(ex)
                                } catch (exx: Throwable) {
                                    exx.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
