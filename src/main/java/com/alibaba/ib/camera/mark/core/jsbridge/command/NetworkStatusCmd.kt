/*
 * Measures connectivity by running the system ping twice against a fixed host and reading its
 * output line by line. From each reply line it takes the round-trip time and ttl, then turns the
 * loss, mean delay and mean ttl into a score through QuickJsService. execute wraps
 * queryNetworkStatus and turns any thrown error into code -1 with no data. queryNetworkStatus also
 * reports the figures to TrackerP and returns them in NetworkStatusBean with a text label for the
 * score.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.util.H5IOUtils
import com.mpaas.mas.adapter.api.MPLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Matcher
import java.util.regex.Pattern

class NetworkStatusCmd : ICommand() {
    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<NetworkStatusBean> {
        return try {
            val bean = queryNetworkStatus()
            JSResponse(0, "ok", bean)
        } catch (e: Throwable) {
            JSResponse(-1, "")
        }
    }

    /**
     * Result payload: the score and its label, loss as 50 per missing reply, mean round-trip time
     * and mean ttl.
     */
    class NetworkStatusBean constructor(
        var status: Int,
        var desc: String,
        var loss: Int,
        var time: Double,
        var ttl: Int
    ) : Serializable {}

    override fun getName(): String {
        return "networkStatus.query"
    }

    /**
     * ping 两次，根据丢包、平均延迟和 ttl 评估网络状态
     */
    fun queryNetworkStatus(): NetworkStatusBean {
        var status: Int
        MPLogger.info("networkStatus.query", "-----ping start ")
        val os: String = System.getProperty("os.name")
        // Windows ping takes -n for the count and other systems take -c; either way two echo
        // requests are asked for.
        var cmd: String = if (os.lowercase().contains("win")) {
            "ping -n 2 www.taobao.com"
        } else {
            "ping -c 2 www.taobao.com"
        }
        var successCount = 0 // 成功ping的次数
        var timeTotal = BigDecimal(0.0)
        var ttls = 0
        var process: java.lang.Process? = null
        var br: BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec(cmd)
            br = BufferedReader(InputStreamReader(process.inputStream))
            // Captures integer or decimal values, e.g. time=23.4 yields 23.4.
            val time = Pattern.compile("time=(\\d+\\.\\d+|\\d+)")
            var total = BigDecimal(0.0)
            val ttl = Pattern.compile("ttl=(\\d+\\.\\d+|\\d+)")
            var ttlTotal = 0
            var line: String?
            while (br.readLine().also { line = it } != null) {
                MPLogger.info("networkStatus.query", "-----$line ")
                // Only lines containing "bytes from" are measured, and a line counts as a success
                // only when a time is found in it; its ttl is summed separately.
                if (line!!.contains("bytes from")) {
                    val matcher: Matcher = time.matcher(line)
                    if (matcher.find()) {
                        successCount++
                        val t = matcher.group(1)
                        total = total.add(BigDecimal(t.toDouble()))
                    }
                    val ttlMatcher: Matcher = ttl.matcher(line)
                    if (ttlMatcher.find()) {
                        val t = ttlMatcher.group(1)
                        ttlTotal += t.toInt()
                    }
                }
            }
            // Averages need at least one reply, and with none the time and ttl stay 0. Example:
            // times 20 and 30 with ttls 64 and 63 give a mean of 25 and a ttl of 127/2 = 63 by
            // integer division.
            if (successCount > 0) {
                timeTotal = total.divide(BigDecimal(successCount.toDouble()), RoundingMode.HALF_EVEN)
                ttls = ttlTotal / successCount
                MPLogger.info("networkStatus.query", "平均延迟时间： ${timeTotal.toDouble()} ms")
            }
            // This loss matches the later loss field, e.g. one reply gives 50 and none gives 100.
            status = QuickJsService.initJudgeNetWorkStatus((2 - successCount) * 50, timeTotal.toDouble(), ttls)
            // Waits for the exit only after the output has been read to its end, and the exit code
            // is only logged.
            var p = process.waitFor()
            MPLogger.info("networkStatus.query", "-----ping www.taobao.com end " + "successCount:" + successCount + "  " + (p == 0) + " ")
        } catch (e: IOException) {
            MPLogger.info("networkStatus.query", "-----IOException " + e.message)
            // On failure the score becomes 0 and the mean is reset, but successCount and ttls keep
            // any values already set.
            timeTotal = BigDecimal(0.0)
            status = 0
        } catch (e: InterruptedException) {
            timeTotal = BigDecimal(0.0)
            status = 0
        } finally {
            H5IOUtils.closeQuietly(br)
        }
        val loss = (2 - successCount) * 50
        val statusdesc = when (status) {
            0 -> "bad"
            1 -> "noraml"
            2 -> "good"
            else -> "unknow"
        }
        // Reports the score, loss, mean time and mean ttl as fields c1 to c4.
        TrackerP.trackEvent(
            "10001", "network_ping", hashMapOf(
                "aem" to hashMapOf(
                    "c1" to status.toString(),
                    "c2" to loss.toString(),
                    "c3" to timeTotal.toString(),
                    "c4" to ttls.toString()
                )
            )
        )
        return NetworkStatusBean(status, statusdesc, loss, timeTotal.toDouble(), ttls)
    }
}
