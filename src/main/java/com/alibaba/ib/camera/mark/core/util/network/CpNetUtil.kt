/*
 * Classifies the device's current connection using the deprecated ConnectivityManager
 * active-network info. Both public methods go through activeInfo, which yields null when there is
 * no active network or it is not connected. One shared instance sits in the companion object,
 * marked volatile but reassignable.
 */
package com.alibaba.ib.camera.mark.core.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

class CpNetUtil {
    private val tag = CpNetUtil::class.java.simpleName

    @Suppress("DEPRECATION")
    private fun activeInfo(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.takeIf { it.isConnected }

    /** Mobile data is told apart by the connection's subtype: LTE is 4G, NR is 5G. */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): CpNetEnum {
        val info = activeInfo(context) ?: return CpNetEnum.TYPE_NONE
        return when {
            info.type == ConnectivityManager.TYPE_WIFI -> CpNetEnum.TYPE_WIFI
            // Any connected transport that is neither Wi-Fi nor mobile ends here before subtypes
            // are read, because subtype only separates mobile generations.
            info.type != ConnectivityManager.TYPE_MOBILE -> CpNetEnum.TYPE_OTHER
            info.subtype == TelephonyManager.NETWORK_TYPE_LTE -> CpNetEnum.TYPE_4G
            info.subtype == TelephonyManager.NETWORK_TYPE_NR -> CpNetEnum.TYPE_5G
            else -> CpNetEnum.TYPE_OTHER
        }
    }

    @Suppress("DEPRECATION")
    fun isWifi(context: Context) = activeInfo(context)?.type == ConnectivityManager.TYPE_WIFI

    companion object {

        @Volatile
        var instance: CpNetUtil = CpNetUtil()
    }
}
