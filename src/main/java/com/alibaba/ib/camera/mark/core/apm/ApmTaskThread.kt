package com.alibaba.ib.camera.mark.core.apm

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alibaba.ib.camera.mark.core.apm.task.ApmTask
import com.alibaba.ib.camera.mark.core.apm.task.MemoryInfoTask
import com.alibaba.ib.camera.mark.core.apm.task.PingNetworkTask
import com.mpaas.mas.adapter.api.MPLogger

/**
 * The handler exists only once run() has started on its own thread, and run() never returns.
 */
internal object ApmTaskThread : Runnable {

    var handler: Handler? = null

    @Volatile
    var looping  = false  // 是否活动

    override fun run() {
        Looper.prepare()
        // myLooper() is non-null here because prepare() has just bound a Looper to this thread.
        handler = object : Handler(Looper.myLooper()!!) {
            override fun dispatchMessage(msg: Message) {
                MPLogger.info(PingNetworkTask.getInstance().tag, "msg.what = ${msg.what}")
                // Runs any message callback first, before the what-based handling below.
                super.dispatchMessage(msg)

                var task: ApmTask? = null
                // 定时执行task
                if (1001 == msg.what) {
                    // A non-Long obj counts as 0; the memory task takes even 0 as its interval.
                    val intervalTime = if (msg.obj is Long) msg.obj as Long else 0L
                    // The subject is fixed, so 1001 resolves to MemoryInfoTask.
                    when ("memoryTask") {
                        "memoryTask"         -> {
                            task = MemoryInfoTask.INSTANCE
                            task.intervalMs = intervalTime
                        }
                        "pingNetwork"        -> {
                            task = PingNetworkTask.getInstance()
                            // The ping task keeps its previous interval when 0 is passed.
                            if (intervalTime != 0L) {
                                task.intervalMs = intervalTime
                            }
                        }
                    }

                    task?.also { apmTask ->
                        apmTask.handleMessage(handler!!, msg)
                    }
                }
                // 启动task
                else if (2001 == msg.what) {
                    val intervalTime = if (msg.obj is Long) msg.obj as Long else 0L
                    // The subject is fixed, so 2001 and 2002 resolve to PingNetworkTask.
                    when ("pingNetwork") {
                        "memoryTask"         -> {
                            task = MemoryInfoTask.INSTANCE
                            task.intervalMs = intervalTime
                        }
                        "pingNetwork"        -> {
                            task = PingNetworkTask.getInstance()
                            if (intervalTime != 0L) {
                                task.intervalMs = intervalTime
                            }
                        }
                    }

                    task?.also { apmTask ->
                        apmTask.setRunning(true)
                        apmTask.handleMessage(handler!!, msg)
                    }
                }
                // 执行task
                else if (2002 == msg.what) {
                    val intervalTime = if (msg.obj is Long) msg.obj as Long else 0L
                    when ("pingNetwork") {
                        "memoryTask"         -> {
                            task = MemoryInfoTask.INSTANCE
                            task.intervalMs = intervalTime
                        }
                        "pingNetwork"        -> {
                            task = PingNetworkTask.getInstance()
                            if (intervalTime != 0L) {
                                task.intervalMs = intervalTime
                            }
                        }
                    }
                    task?.also { apmTask ->
                        // 上一个task没执行完,不再执行
                        if (!apmTask.isRunning()) {
                            // The task is flagged running before the 2001 is queued, so another
                            // 2002 that arrives first is dropped instead of starting it twice.
                            apmTask.setRunning(true)
                            val message = Message.obtain()
                            message.what = 2001
                            message.obj = intervalTime
                            handler?.sendMessage(message)
                        }
                    }
                }
            }
        }
        // 接收消息
        while (true) {
            // An exception from a handler is logged and the loop re-entered, so one failing task
            // does not stop this thread.
            try {
                Looper.loop()
            } catch (e: Exception) {
                ("ApmTaskThread Looper error ${e.localizedMessage}").also {
                    MPLogger.error("===ApmTaskThread", it, null)
                }
            }
        }
    }
}
