/*
 * Holds one camera's id, facing, sensor size and horizontal and vertical field of view, with value
 * equality over all five fields.
 */
package com.alibaba.ib.camera.mark.biz.camera.util

import android.util.SizeF

class CameraInformation(
    val cameraId: String,
    val isFrontFacing: Boolean,
    val sensorSize: SizeF,
    val fovHorizontal: Float,
    val fovVertical: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraInformation) return false

        if (cameraId != other.cameraId) return false
        if (isFrontFacing != other.isFrontFacing) return false
        if (sensorSize != other.sensorSize) return false
        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0; this matches Float.hashCode below, so equal objects always get equal hashes.
        if (fovHorizontal.compareTo(other.fovHorizontal) != 0) return false
        if (fovVertical.compareTo(other.fovVertical) != 0) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 before each one; the facing
     * flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = cameraId.hashCode()
        result = 31 * result + (if (isFrontFacing) 1 else 0)
        result = 31 * result + sensorSize.hashCode()
        result = 31 * result + fovHorizontal.hashCode()
        result = 31 * result + fovVertical.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder()
            .append("CameraInformation(")
            .append("cameraId=").append(cameraId)
            .append(", isFrontFacing=").append(isFrontFacing)
            .append(", sensorSize=").append(sensorSize)
            .append(", fovHorizontal=").append(fovHorizontal)
            .append(", fovVertical=").append(fovVertical)
            .append(')')
            .toString()
    }

}
