/*
 * Reports crashes to the log and to event tracking. Uncaught exceptions and throwables caught
 * without a crash are both turned into a stack-trace string by getStackTrace, logged, and sent as
 * event 30001 "crash_error". The uncaught path nests its fields in an "aem" map, while the caught
 * path sends flat key-value pairs.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.protect.IBExceptionHandler
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import java.io.PrintWriter
import java.io.StringWriter

class CenterExceptionHandler(task: UncaughtExceptionTask, handler: Thread.UncaughtExceptionHandler?) : IBExceptionHandler() {
    override fun prepare() {

    }

    override fun handleUncaughtException(thread: Thread, throwable: Throwable?, forceClose: Boolean) {
        MPLogger.debug("===IBApplication", "uncaughtException $thread throwable : ${getStackTrace(throwable)}")
        val c3Map = hashMapOf<String, String>()
        // The thread description and the stack trace share the single "c2" value.
        c3Map["c2"] = "threadMsg:$thread" + "errorMsg: ${getStackTrace(throwable)}"
        // 是否强制退出
        if (forceClose) {
            c3Map["c3"] = "Force Close"
        }
        TrackerP.trackEvent(
            "30001", "crash_error",
            hashMapOf(
                "aem" to c3Map,
            )
        )
    }

    override fun handleThrowable(throwable: Throwable) {
        MPLogger.debug("CrashHandler", "onBandageExceptionHappened throwable : ${getStackTrace(throwable)}")
        TrackerP.trackPairs(
            "30001", "crash_error",
            "HappenIn" to " onEnterAirbagMode",
            "errorMsg" to getStackTrace(throwable)
        )
    }

    /**
     * Prints the full trace, causes included, into an in-memory writer. With a null throwable
     * nothing is printed and the result is empty.
     */
    private fun getStackTrace(throwable: Throwable?): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        try {
            throwable?.printStackTrace(printWriter)
            return stringWriter.toString()
        } finally {
            printWriter.close()
        }
    }
}
