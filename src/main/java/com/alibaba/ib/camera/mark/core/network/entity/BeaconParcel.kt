/*
 * Lets a beacon's block id, coordinates and location travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same order (string, double, double,
 * string), or values shift into the wrong fields. CREATOR is the factory Android uses to rebuild
 * instances.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import android.os.Parcel
import android.os.Parcelable

class BeaconParcel() : Parcelable {
    var blockId: String? = null
    var beaconLat: Double = 0.0
    var beaconLng: Double = 0.0
    var location: String? = null

    constructor(parcel: Parcel) : this() {
        blockId = parcel.readString()
        beaconLat = parcel.readDouble()
        beaconLng = parcel.readDouble()
        location = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        dest.writeDouble(beaconLat)
        dest.writeDouble(beaconLng)
        dest.writeString(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BeaconParcel> {
        override fun createFromParcel(parcel: Parcel): BeaconParcel {
            return BeaconParcel(parcel)
        }

        override fun newArray(size: Int): Array<BeaconParcel?> {
            return arrayOfNulls(size)
        }
    }
}
