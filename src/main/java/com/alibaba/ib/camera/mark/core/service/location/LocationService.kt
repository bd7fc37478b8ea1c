/*
 * Relays AMap location fixes to registered listeners through an observable field. registerLocation
 * adds a softly referenced listener. When fine location permission is granted, it rebuilds the
 * shared AMap client on a background coroutine with the shared listener and requests a new fix. A
 * successful fix is stored in observableLocation, whose single callback passes it to watermark
 * observers as a GpsModel and to location registers as a map. Listeners whose referents were
 * collected are skipped.
 */
package com.alibaba.ib.camera.mark.core.service.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.amap.api.location.AMapLocationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference

/**
 * @function: - 定位服务
 *
 */
@Deprecated(message = "废弃类")
object LocationService {

    interface WatermarkObservable {
        fun onWatermarkChanged(params: Any)
    }

    interface LocationRegister {
        fun onLocationChanged(params: HashMap<String, Any?>)
    }

    val observableLocation = ObservableLocation()
    /**
     * Only fixes with error code 0 are stored. Failed fixes leave the previous value in place.
     */
    val locationListener = AMapLocationListener { location ->
        //定位成功后更新位置信息
        if (location != null && location.errorCode == 0) {
            observableLocation.set(
                GpsModel(locationInfo = location.address, altitude = location.altitude.toString(), lat = location.latitude.toString(), lng = location.longitude.toString())
            )
        }
    }
    val locationRegisters = ArrayList<SoftReference<LocationRegister>>()
    var watermarkObservables = ArrayList<SoftReference<WatermarkObservable>>()

    fun registerLocation(register: SoftReference<LocationRegister>?) {
        // Locking on the object serializes concurrent registrations, so list additions and
        // callback replacement do not interleave.
        synchronized(this) {
            // A null register only skips the add; the permission check and the location request
            // still run.
            register?.let { locationRegisters.add(register) }
            if (ContextCompat.checkSelfPermission(
                    IBApplication.instance.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                CoroutineScope(Dispatchers.Default).launch {
                    // Destroying first discards any earlier client, so every registration starts a
                    // new client with fresh options and the shared listener.
                    AMapManager.instance.destroy()
                    AMapManager.instance.apply {
                        initLocationClient(IBApplication.instance)
                        locationClient?.setLocationListener(locationListener)
                        locationClient?.stopLocation()
                        locationClient?.startLocation()
                    }
                }

                // Removing before adding keeps a single callback on the field however often
                // registration runs, so each stored fix reaches each listener once.
                observableLocation.removeGpsChangedCallback()
                observableLocation.addGpsChangedCallback {
                    it?.run {
                        for (item in watermarkObservables) {
                            item ?: continue
                            val observer = item.get() ?: continue
                            observer.onWatermarkChanged(this)
                        }
                        for (item in locationRegisters) {
                            val observer: LocationRegister? = item.get()
                            // Each register gets its own map with the keys locationInfo, altitude,
                            // lat and lng, copied from the GpsModel.
                            val params = hashMapOf<String, Any?>().apply {
                                this["locationInfo"] = this@run.locationInfo
                                this["altitude"] = this@run.altitude
                                this["lat"] = this@run.lat
                                this["lng"] = this@run.lng
                            }
                            observer?.onLocationChanged(params)
                        }
                    }
                }
            }
        }
    }
}
