/*
 * Tracks the system default network through a ConnectivityManager callback and pushes a
 * reachability code to every registered script engine when it changes. register must be called
 * with a Context before any callback fires, and until then both flags stay false. onAvailable and
 * onLost change state only when the network's numeric id is not older than the last one seen, so a
 * late loss event for a replaced network does not clear the newer one. onCapabilitiesChanged sets
 * wifiOk and notifies on every call.
 */
package com.alibaba.ib.camera.mark.core.service.other

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.mpaas.mas.adapter.api.MPLogger

object NetWorkManager {
    private var connectivityManager: ConnectivityManager? = null
    var networkAvailable = false
    var wifiOk = false
    /**
     * Starts at -1 so the first numeric network id is accepted.
     */
    private var lastNetworkId = -1

    // 监控网络可用状态，或者某个网 是否是满足需求的。
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        //判断 available 和 lost 一致，在于是否连接同一个网络 通过唯一标识码。
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            MPLogger.debug("===NetWorkManager", "onAvailable ==> $network")
            // Network.toString() gives the numeric network id. For example, available 100 moves
            // lastNetworkId from -1 to 100; a later onLost(99) is then ignored and onLost(100)
            // clears both flags.
            network.toString().toIntOrNull()?.let { id ->
                //state reset.
                if (id > lastNetworkId) {
                    lastNetworkId = id
                    networkAvailable = true
                    notifyNetworkChanged()
                }
            }
            // Time sync runs on every onAvailable, even when the id check rejects the event.
            TimeService.instance.sync()
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            MPLogger.debug("===NetWorkManager", "onLosing ==>$network max==>$maxMsToLive")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            MPLogger.debug("===NetWorkManager", "onLost ==>$network")
            network.toString().toIntOrNull()?.let { id ->
                //state reset.
                if (id >= lastNetworkId) {
                    lastNetworkId = id
                    networkAvailable = false
                    wifiOk = false
                    notifyNetworkChanged()
                }
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            MPLogger.debug("===NetWorkManager", "onUnavailable")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
        }

        @SuppressLint("WrongConstant")
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // wifiOk follows only the wifi transport of the latest capabilities. Scripts are notified
            // even when the value is unchanged.
            wifiOk = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            MPLogger.debug("===NetWorkManager", "isWifiOk->${wifiOk}")
            notifyNetworkChanged()
        }
    }

    fun register(context: Context) {
        connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // Only the system default network is tracked, not every network.
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * "params": 0 //无网络 1//2G、3G、4G 网络 2//wifi
     */
    fun notifyNetworkChanged() {
        // wifiOk true while networkAvailable is false falls through to -1, since capability
        // callbacks set wifiOk without checking availability.
        val netWorkStatus = if (!networkAvailable && !wifiOk) {
            0
        } else if (networkAvailable && !wifiOk) {
            1
        } else if (networkAvailable && wifiOk) {
            2
        } else {
            -1
        }
        val keys = IBJavaScriptEngine.ibJavaScriptEngineMap.keys()
        for (traceId in keys) {
            // A fresh JSONObject is built for each engine, and an engine removed between keys()
            // and get is skipped by the null check.
            val result = JSONObject().apply {
                put("name", "networkReachability")
                put("params", netWorkStatus)
            }
            IBJavaScriptEngine.ibJavaScriptEngineMap.get(traceId)
                ?.executeNotificationScript("networkReachability", result)
        }
    }

}
