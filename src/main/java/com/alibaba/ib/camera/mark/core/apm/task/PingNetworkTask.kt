/*
 * Measures network quality by running a ten-packet system ping against one of three hosts in turn
 * and parsing its output into loss, average delay and average TTL. The results are written into
 * ApmInfo fields, scored by QuickJsService, pushed to the top H5 page as a networkStatus.change
 * event and reported through TrackerP. Each handleMessage call does one full ping. While running
 * is true, it then queues its own next message on the same handler, so the task loops until
 * setRunning(false).
 */
package com.alibaba.ib.camera.mark.core.apm.task

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.apm.ApmInfo
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alipay.mobile.h5container.service.H5Service
import com.alipay.mobile.nebula.util.H5IOUtils
import com.mpaas.framework.adapter.api.MPFramework
import com.mpaas.mas.adapter.api.MPLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Pattern
import kotlin.LazyThreadSafetyMode

class PingNetworkTask private constructor() : ApmTask {
    val tag = "===PingNetworkTask"

    private var running = false

    private var hosts: MutableList<String> = mutableListOf("www.taobao.com", "arena.reos.group", "www.alipay.com")
    var intervalMs: Long = 0
    /**
     * Grows by one after every run, whether it succeeded or failed; it is taken modulo hosts.size,
     * so a value of 4 picks the second host.
     */
    private var hostIndex = 0
    override fun handleMessage(handler: Handler, msg: Message) {
        MPLogger.info(tag, "!!!isRunning:${running}")
        MPLogger.info(tag, "-----ping start ${Looper.myLooper()?.thread!!.name}")
        val osName = System.getProperty("os.name")
        // Windows ping sets the packet count with -n and other systems use -c; both ask for ten
        // packets.
        val cmd = if (osName.lowercase(Locale.getDefault()).contains("win")) {
            "ping -n 10 ${hosts[hostIndex % hosts.size]}"
        } else {
            "ping -c 10 ${hosts[hostIndex % hosts.size]}"
        }
        var reader: BufferedReader? = null
        var process: Process? = null
        var successCount = 0
        try {
            process = Runtime.getRuntime().exec(cmd)
            reader = BufferedReader(InputStreamReader(process.inputStream))
            val timePattern = Pattern.compile("time=(\\d+\\.\\d+|\\d+)")
            val ttlPattern = Pattern.compile("ttl=(\\d+\\.\\d+|\\d+)")

            var totalDelay = 0.0
            var ttl = 0
            while (true) {
                // readLine blocks until ping prints a line or exits, so this loop holds the
                // handler's thread for the whole ping run.
                var line: String? = reader.readLine() ?: break
                MPLogger.info(tag, "-----$line ${Looper.myLooper()?.thread!!.name}")
                // Only reply lines are parsed and header and summary lines are skipped, so each
                // counted success is one echo reply that has a time= value.
                if (line!!.contains("bytes from")) {
                    var matcher = timePattern.matcher(line)
                    if (matcher.find()) {
                        successCount++
                        val delay = matcher.group(1)!!
                        totalDelay += delay.toDouble()
                    }
                    matcher = ttlPattern.matcher(line)
                    if (matcher.find()) {
                        val ttlNum = matcher.group(1)!!
                        ttl += ttlNum.toInt()
                    }
                }
            }
            ApmInfo.lastStatus = 0
            // sampleCount holds the percent loss out of ten packets: 7 replies give (10 - 7) * 10
            // = 30.
            ApmInfo.sampleCount = (10 - successCount) * 10
            ApmInfo.frameRate = 0.0
            // For example, reply times summing to 210 ms over 7 replies give an average of 30.0
            // ms, and TTLs summing to 364 over 7 replies give 52 by integer division.
            if (successCount > 0) {
                val averageDelay = totalDelay / successCount
                MPLogger.info(tag, "平均延迟时间： $averageDelay ms")
                ApmInfo.frameRate = averageDelay // 平均延迟
                ApmInfo.errorCount = ttl / successCount // 平均TTL
            }
            // The judged status replaces the 0 set above, and it is the value the web page and the
            // tracker receive.
            ApmInfo.lastStatus = QuickJsService.initJudgeNetWorkStatus(ApmInfo.sampleCount, ApmInfo.frameRate, ApmInfo.errorCount)
            // waitFor inside this message waits for ping to exit; an interruption there lands in
            // the InterruptedException branch.
            MPLogger.info(
                tag,
                "-----ping ${hosts[hostIndex % hosts.size]} end successCount:${successCount}  ${process.waitFor() == 0} ${Looper.myLooper()?.thread!!.name}"
            )
        } catch (e: IOException) {
            MPLogger.info(tag, "-----IOException ${e.message}")
            // On failure, loss reflects only the replies counted before the error, and delay and
            // TTL are set to zero.
            ApmInfo.lastStatus = 0
            ApmInfo.sampleCount = (10 - successCount) * 10
            ApmInfo.frameRate = 0.0
            ApmInfo.errorCount = 0
        } catch (e: InterruptedException) {
            MPLogger.info(tag, "-----InterruptedException ${e.message}")
            ApmInfo.lastStatus = 0
            ApmInfo.sampleCount = (10 - successCount) * 10
            ApmInfo.frameRate = 0.0
            ApmInfo.errorCount = 0
        } catch (e: Exception) {
            MPLogger.info(tag, "-----Exception ${e.message}")
            ApmInfo.lastStatus = 0
            ApmInfo.sampleCount = (10 - successCount) * 10
            ApmInfo.frameRate = 0.0
            ApmInfo.errorCount = 0
        } finally {
            H5IOUtils.closeQuietly(reader)
            process?.destroy()
        }
        // The payload is built after the try, so the page gets either the measured values or the
        // failure zeros.
        val mJsonData = JSONObject()
        mJsonData["status"] = ApmInfo.lastStatus
        mJsonData["loss"] = ApmInfo.sampleCount
        mJsonData["ttl"] = ApmInfo.errorCount
        mJsonData["time"] = ApmInfo.frameRate
        val h5Service = MPFramework.getExternalService(H5Service::class.java.name) as H5Service
        val h5Page = h5Service.topH5Page
        // When no H5 page is on top, the result is only logged and tracked.
        if (h5Page != null) {
            h5Page.bridge.sendDataWarpToWeb("networkStatus.change", mJsonData, null)
        }

        MPLogger.info(tag, "${ApmInfo.lastStatus} ${ApmInfo.frameRate} ${ApmInfo.sampleCount} ")
        hostIndex++ // 使用不同的hosts
        TrackerP.trackEvent("10001", "network_ping", hashMapOf("aem" to hashMapOf(
            "c1" to "${ApmInfo.lastStatus}",
            "c2" to "${ApmInfo.sampleCount}",
            "c3" to "${ApmInfo.frameRate}",
            "c4" to "${ApmInfo.errorCount}")))
        // What=2001 is queued again after intervalMs, so pings repeat until setRunning(false). With
        // intervalMs at 0 it is queued at once.
        if (running) {
            MPLogger.info(tag, "send delay message code:NETWORK_INFO_TASK")
            val msg1: Message = Message.obtain()
            msg1.what = 2001
            msg1.arg1 = 1
            msg1.obj = intervalMs
            handler.sendMessageDelayed(msg1, intervalMs)
        } else {
            MPLogger.info(tag, "stop send message code:NETWORK_INFO_TASK")
        }
    }

    override fun setRunning(isRunning: Boolean) {
        running = isRunning
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Lazily creates the single shared task under a lock on the first getInstance call.
     */
    companion object {
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                PingNetworkTask()
            }

        @JvmStatic
        fun getInstance(): PingNetworkTask {
            return instanceLazy.value
        }
    }
}
