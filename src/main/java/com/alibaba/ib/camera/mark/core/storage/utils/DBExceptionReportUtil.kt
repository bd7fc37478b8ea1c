/*
 * Writes a database exception's message and stack trace to the debug log and sends them as a
 * tracked crash event. Repeated "no such table" errors are throttled by state shared in the
 * object.
 */
package com.alibaba.ib.camera.mark.core.storage.utils

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import java.io.PrintWriter
import java.io.StringWriter

object DBExceptionReportUtil {
    var exceptionCount = 0
    var lastReportTime = 0L
    fun reportException(e: Throwable) {
        // Each "no such table" error raises the count, but it is reported at most once a second.
        // For example, the first error reports "times 1"; two more within that second are dropped,
        // and the next one after it reports "times 3".
        if (e.message?.contains("no such table") == true) {
            exceptionCount += 1
            if (System.currentTimeMillis() - lastReportTime < 1000L) {
                return
            }
            lastReportTime = System.currentTimeMillis()
        }
        val result = StringWriter().let {
            val printWriter = PrintWriter(it)
            try {
                e.printStackTrace(printWriter)
                it.toString()
            } finally {
                printWriter.close()
            }
        }
        val mgs = "${e.localizedMessage}\n stackTrace:$result"
        MPLogger.debug("DBExceptionReport", mgs)
        val payMap = hashMapOf("c1" to "sql_exception", "c2" to "${e.message ?: ""} times $exceptionCount", "c3" to result)
        // The count is cleared after every report, including reports of other errors. Those other
        // errors never raise the count, but they do carry any pending count in their c2 text.
        exceptionCount = 0
        TrackerP.apply { trackEvent("30001", "crash_error", hashMapOf("aem" to payMap)) }
    }
}
