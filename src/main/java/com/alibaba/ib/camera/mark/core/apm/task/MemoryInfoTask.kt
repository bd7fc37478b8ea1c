/*
 * Samples Dalvik heap use every 100 ms inside a time window that each handled message opens or
 * extends, and keeps the peak in ApmInfo.memoryValue. handleMessage sets the end of the window. It
 * starts the self-posting sampleMemory loop only when the previous window has already expired, so
 * messages that arrive while a loop is live just push the end time out. One shared instance comes
 * from the lazily created INSTANCE.
 */
package com.alibaba.ib.camera.mark.core.apm.task

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import com.alibaba.ib.camera.mark.core.apm.ApmInfo
import com.mpaas.mas.adapter.api.MPLogger
import kotlin.LazyThreadSafetyMode

class MemoryInfoTask private constructor() : ApmTask {
    private var running = false

    private val defaultIntervalMs = 1 * 1000L
    /**
     * A negative value disables sampling, and zero is replaced by one second on the next message.
     */
    var intervalMs: Long = 0
    private var nextSampleTime: Long = 0
    private val sampleDelayMs = 100L

    private val runtime: Runtime = Runtime.getRuntime()
    private val maxHeapBytes = runtime.maxMemory()
    private var lastUsedMb: Long = 0
    private var peakUsedMb: Long = 0

    override fun handleMessage(handler: Handler, msg: Message) {
        if (intervalMs < 0) {
            return
        }
        running = true

        if (intervalMs == 0L) {
            intervalMs = defaultIntervalMs
        }
        // True when no window is live, for example with nextSampleTime at 0 on the first call;
        // starting the loop only then keeps a single postDelayed chain going.
        val firstSample = nextSampleTime < SystemClock.elapsedRealtime()
        nextSampleTime = SystemClock.elapsedRealtime() + intervalMs
        if (firstSample) {
            sampleMemory(handler)
        }
    }

    override fun setRunning(isRunning: Boolean) {
        running = isRunning
    }

    override fun isRunning(): Boolean {
        return running
    }

    fun sampleMemory(handler: Handler) {
        if (nextSampleTime < SystemClock.elapsedRealtime()) {
            // The sampling window has passed; stop the polling loop.
            return
        }
        val usedDalvik = runtime.totalMemory() - runtime.freeMemory()
        if (lastUsedMb != usedDalvik / 1024 / 1024) {
            // Logs when the headroom below three quarters of the max heap is under 100 MB; for
            // example, a 512 MB max and 300 MB used give 384 - 300 = 84 MB.
            if ((maxHeapBytes * 3 / 4 - usedDalvik) / 1024 / 1024 < 100) {
                MPLogger.debug(
                    "===IBApplication",
                    "dalvikMax:${maxHeapBytes / 1024 / 1024}  dalvikUsed:${usedDalvik / 1024 / 1024}  rest:${(maxHeapBytes * 3 / 4 - usedDalvik) / 1024 / 1024}"
                )
            }
            lastUsedMb = usedDalvik / 1024 / 1024
            if (lastUsedMb > peakUsedMb) {
                peakUsedMb = lastUsedMb
                ApmInfo.memoryValue = peakUsedMb // 更新最大内存使用量
            }
            if (lastUsedMb != ApmInfo.cpuTime) {
                ApmInfo.cpuTime = lastUsedMb
            }
        }

        handler.postDelayed({ sampleMemory(handler) }, sampleDelayMs)
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MemoryInfoTask() }

        val INSTANCE by instanceLazy
    }
}
