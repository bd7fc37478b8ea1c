package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.camera.lifecycle.ProcessCameraProvider
import com.alibaba.ib.camera.mark.core.model.repo.localdata.CameraStatus
import com.alibaba.ib.camera.mark.core.service.capture.WatermarkVideoManager

/**
 * Rebinds the camera for video once the provider is ready. It stores the provider, releases the
 * fragment from the current capture manager and swaps in videoManager. Then it binds the use
 * cases, applies VideoModeSwitch to the mode and detaches the fragment.
 */
class OpenCameraToRecordAction(private val fragment: CameraFragment) : (ProcessCameraProvider) -> Unit {
    override fun invoke(cameraProvider: ProcessCameraProvider) {
        fragment.cameraProvider = cameraProvider

        fragment.captureManager.releaseFragment(fragment)

        // The swap must come before bindCameraCases so that binding uses the video manager.
        fragment.captureManager = fragment.videoManager

        fragment.bindCameraCases()

        fragment.cameraViewModel.updateMode(VideoModeSwitch(CameraStatus)::invoke)

        fragment.captureManager.detachFragment(fragment)
    }
}
