package com.alibaba.ib.camera.mark.biz.camera.util

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.camera.filter.CameraIdFilter

object CameraUtil {
    /**
     * A selector for the lens with Camera2 id cameraId, or null when the provider has no such
     * lens. The candidates are ranked by hardware level, highest first.
     */
    fun selectWideAngleCamera(provider: ProcessCameraProvider, cameraId: String): CameraSelector? {
        val cam2Infos = provider.availableCameraInfos.map { Camera2CameraInfo.from(it) }
            .sortedWith(HardwareLevelComparator<Camera2CameraInfo>())
        if (cam2Infos.none { it.cameraId == cameraId }) return null
        return CameraSelector.Builder().addCameraFilter(CameraIdFilter(cam2Infos, cameraId)).build()
    }
}
