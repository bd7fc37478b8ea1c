/*
 * Narrows CameraX's candidate cameras to those whose Camera2 id equals cameraId, keeping their
 * input order and returning an empty list when none match.
 */
package app.camera.filter

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo

import com.mpaas.mas.adapter.api.MPLogger

class CameraIdFilter(private val cam2Infos: List<Camera2CameraInfo>, private val cameraId: String) : CameraFilter {
    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        val outList: MutableList<CameraInfo> = ArrayList()
        for (c in cameraInfos) {
            val cameraId1: String = Camera2CameraInfo.from(c).cameraId
            // Index 0 of cam2Infos is read and logged for each candidate but never affects the
            // result; an empty cam2Infos throws once any candidate is seen.
            val cameraId2: String = cam2Infos[0].cameraId
            MPLogger.error("===CameraFragment", "cam2Infos[0] $cameraId2", null)
            if (cameraId1 == cameraId) {
                outList.add(c)
            }
        }
        return outList
    }
}
