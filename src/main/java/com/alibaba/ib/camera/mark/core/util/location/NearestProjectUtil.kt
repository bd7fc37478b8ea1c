/*
 * Fetches the user's project list from the server for a GPS fix and hands the first entry to a
 * callback, while skipping repeat fetches until the device has moved more than 3000 metres.
 * findNearestProject reads and updates the last lookup position kept in WatermarkRepository's
 * cache; requestProject, and the identical body inlined in findNearestProject, run the network
 * call in a coroutine on Dispatchers.Default, so the callback runs off the main thread. Java
 * callers see both functions as static methods of NearestProjectUtil.
 */
@file:JvmName("NearestProjectUtil")

package com.alibaba.ib.camera.mark.core.util.location

import app.util.text.logMpDebug
import com.alibaba.ib.camera.mark.biz.camera.repository.WatermarkRepository
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectParams
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import kotlin.coroutines.Continuation
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns at once; the project arrives later through callBack, and only when the server returns a
 * non-empty list. A null callBack still sends the request.
 */
fun findNearestProject(bean: GpsModel, callBack: ((project: ProjectModel) -> Unit)?) {
    var oldBean = WatermarkRepository.cacheDataSource.lastPositionInfo
    // On the first fix there is no earlier position to compare with, so the lookup runs at once.
    // The cache is stored only when a lookup runs. Each fix is therefore measured against the
    // last lookup, not against the previous fix.
    if (oldBean == null) {
        requestProject(bean, callBack)
        WatermarkRepository.cacheDataSource.lastPositionInfo = bean
    }
    if (oldBean != null) {
        val p1 = LatLng(oldBean.lat.toDouble(),oldBean.lng.toDouble())
        val p2 = LatLng(bean.lat.toDouble(),bean.lng.toDouble())
        // straight-line distance in metres between the two points on the globe
        val distance = try {
            val radLng1 = p1.lng * 0.01745329251994329
            val radLat1 = p1.lat * 0.01745329251994329
            val radLng2 = p2.lng * 0.01745329251994329
            val radLat2 = p2.lat * 0.01745329251994329
            val sinLng1 = sin(radLng1)
            val sinLat1 = sin(radLat1)
            val cosLng1 = cos(radLng1)
            val cosLat1 = cos(radLat1)
            val sinLng2 = sin(radLng2)
            val sinLat2 = sin(radLat2)
            val cosLng2 = cos(radLng2)
            val cosLat2 = cos(radLat2)
            val v1 = DoubleArray(3)
            val v2 = DoubleArray(3)
            // v1 and v2 are the two points as unit vectors on a sphere: x = cos lat cos lng, y =
            // cos lat sin lng, z = sin lat.
            v1[0] = cosLng1 * cosLat1
            v1[1] = cosLat1 * sinLng1
            v1[2] = sinLat1
            v2[0] = cosLng2 * cosLat2
            v2[1] = cosLat2 * sinLng2
            v2[2] = sinLat2
            // The chord between the vectors has length c = sqrt(dx²+dy²+dz²), and asin(c/2) is
            // half the central angle; for points 90° apart c = sqrt(2) and asin(0.707) = π/4.
            // Identical points give 0.
            val dx = v1[0] - v2[0]
            val dy = v1[1] - v2[1]
            val dz = v1[2] - v2[2]
            (asin(sqrt(dz * dz + (dy * dy + dx * dx)) / 2.0) * 1.27420015798544E07).toFloat()
        } catch (e: Throwable) {
            // Any failure in the calculation yields 0, which is below the threshold, so no lookup
            // runs for this fix.
            e.printStackTrace()
            0.0f
        }

        // look up the nearest project again once the user has moved more than 3 km
        if (distance > 3000.0f) {
            // The position is cached before the request is launched, so a failed or empty response
            // still moves the 3000 m reference point.
            WatermarkRepository.cacheDataSource.lastPositionInfo = bean
            try {
                val block: suspend CoroutineScope.() -> Unit = {
                    val paramsParams =
                        ProjectParams(bean.lng.toDouble(), bean.lat.toDouble())
                    val result = ServerApi.fetchUserProjectList(paramsParams)
                    result?.handleResult(onSuccess = {
                        if (!it.isNullOrEmpty()) {
                            // Only the first element of the returned list is passed on, in the
                            // order the server sent it.
                            callBack?.invoke(it[0])
                        }
                    }, onError = { i: Int, s: String ->
                        val message = "code $i msg $s"
                        logMpDebug("NearestProjectUtil", "tag", message, "msg", "NearestProjectUtil", message)
                    })
                }
                // A new scope is created per call and not kept, so the job cannot be cancelled
                // from here; the surrounding try covers only building and launching it.
                CoroutineScope(Dispatchers.Default).launch(block = block)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Launches the fetch for bean's position without reading or writing the cached position, so every
 * call hits the server.
 */
fun requestProject(bean: GpsModel, callBack: ((project: ProjectModel) -> Unit)?) {
    try {
        val block: suspend CoroutineScope.() -> Unit = {
            val paramsParams =
                ProjectParams(bean.lng.toDouble(), bean.lat.toDouble())
            val result = ServerApi.fetchUserProjectList(paramsParams)
            result?.handleResult(onSuccess = {
                if (!it.isNullOrEmpty()) {
                    callBack?.invoke(it[0])
                }
            }, onError = { i: Int, s: String ->
                val message = "code $i msg $s"
                logMpDebug("NearestProjectUtil", "tag", message, "msg", "NearestProjectUtil", message)
            })
        }
        // Returns before the network call finishes; an error response is only logged and callBack
        // is not invoked.
        CoroutineScope(Dispatchers.Default).launch(block = block)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
