/*
 * Turns one AMap location update into a JS bridge response and hands it to the callback: an error
 * code and message on failure, or longitude and latitude on success.
 */
package jsbridge.callbacks

import com.alibaba.ib.camera.mark.core.jsbridge.command.GPSLocationCmd
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.mpaas.mas.adapter.api.MPLogger
import java.util.HashMap

class GpsLocationListener(
    private val gpsCmd: GPSLocationCmd,
    private val callBack: (JSResponse<Any>) -> Unit
) : AMapLocationListener {
    override fun onLocationChanged(location: AMapLocation) {

        // This is logged at error level for every update, successful ones included.
        MPLogger.error(
            "location.gps",
            "Location errorCode: ${location.errorCode} errorInfo: ${location.errorInfo}",
            null
        )
        // Any code other than LOCATION_SUCCESS gives response code -1 with a message such as
        // "errorCode : 12 errorInfo: ..." built from the same two fields.
        val response: JSResponse<Any> = if (location.errorCode != AMapLocation.LOCATION_SUCCESS) {
            JSResponse(
                -1,
                StringBuilder("errorCode : ").append(location.errorCode).append(" errorInfo: ")
                    .append(location.errorInfo).toString()
            )
        } else {
            // On success the data map holds exactly two keys, longitude and latitude, sent with
            // code 0 and "ok".
            val data = HashMap<String, Any>()
            data["longitude"] = location.longitude
            data["latitude"] = location.latitude
            JSResponse(0, "ok", data)
        }
        this.callBack.invoke(response)
    }
}
