/*
 * Holds a latitude and longitude in degrees as mutable fields. The constructor stores both values
 * as given; a latitude outside -90 to 90 only prints a stack trace. toString writes longitude
 * first.
 */
package com.alibaba.ib.camera.mark.core.util.location

import app.util.text.newBuilderWithChar

class LatLng {
    var lng: Double = 0.toDouble()
    var lat: Double = 0.toDouble()

    /**
     * Argument order is latitude then longitude; both are stored unchanged whatever their range.
     */
    constructor(lat: Double, lng: Double) {
        this.lat = lat
        this.lng = lng
        if (-180.0 <= lng && lng < 180.0) {
        }

        // The exception is thrown and caught in place, so an out-of-range latitude never aborts
        // construction; it only prints a trace.
        if (lat < -90.0 || lat > 90.0) {
            try {
                throw Exception("非法坐标值")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        val lat2 = Math.max(-90.0, Math.min(90.0, lat))
    }

    override fun hashCode(): Int {
        val temp = java.lang.Double.doubleToLongBits(lat)
        var result = 31 + (temp xor temp).ushr(32).toInt()
        val temp2 = java.lang.Double.doubleToLongBits(lng)
        return 31 * result + (temp2 xor temp2).ushr(32).toInt()
    }

    override fun toString(): String {
        // The output lists longitude before latitude, the reverse of the constructor's argument
        // order, so LatLng(30.0, 120.0) prints with 120.0 first.
        return newBuilderWithChar('[').append(lng).append(',').append(lat).append(']').toString()
    }
}
