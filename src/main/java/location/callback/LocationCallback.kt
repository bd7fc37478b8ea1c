/*
 * Receives location updates and logs each one. On a successful fix (error code 0) it builds a
 * GpsModel, publishes it through LocationService.observableLocation, and then logs and tracks it.
 * Failed fixes are only logged.
 */
package location.callback

import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.alibaba.ib.camera.mark.core.service.location.LocationService
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.mpaas.mas.adapter.api.MPLogger

object LocationCallback : AMapLocationListener{
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // The location is asserted non-null, so a null location throws here.
        MPLogger.error("LocationService", "Location errorCode: " + aMapLocation!!.errorCode + " errorInfo: " + aMapLocation.errorInfo, null)

        // The address joins city, district, street and number, then the POI name, or the AOI name
        // when the POI name is blank; for example, a blank POI with AOI "Park" ends the address
        // with "Park".
        if (aMapLocation.errorCode == 0) {
            //定位成功回调信息，设置相关消息
            val value = GpsModel(
                aMapLocation.latitude.toString(),
                aMapLocation.longitude.toString(),
                aMapLocation.city,
                aMapLocation.district,
                aMapLocation.street,
                aMapLocation.streetNum,
                aMapLocation.poiName,
                aMapLocation.aoiName,
                aMapLocation.city + aMapLocation.district + aMapLocation.street + aMapLocation.streetNum + (if (aMapLocation.poiName.isBlank()) aMapLocation.aoiName else aMapLocation.poiName),
                aMapLocation.altitude.toString()
            )

            LocationService.observableLocation.set(value)

            MPLogger.error("LocationService", "GpsModel:$value  type：${aMapLocation.locationType}", null)

            TrackerP.trackPairs("10001", "location_info", "content" to "GpsModel:$value  type：${aMapLocation.locationType}")
        }
    }
}
