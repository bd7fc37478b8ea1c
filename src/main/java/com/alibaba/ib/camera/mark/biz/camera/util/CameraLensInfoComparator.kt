/*
 * Orders cameras by the product of horizontal and vertical field of view, ascending, so the
 * narrowest view sorts first.
 */
package com.alibaba.ib.camera.mark.biz.camera.util

class CameraLensInfoComparator : Comparator<CameraInformation> {

    override fun compare(info1: CameraInformation, info2: CameraInformation): Int {
        val area1 = info1.fovHorizontal * info1.fovVertical
        val area2 = info2.fovHorizontal * info2.fovVertical
        return when {
            area1 > area2 -> 1
            area1 < area2 -> -1
            else -> 0
        }
    }

}
