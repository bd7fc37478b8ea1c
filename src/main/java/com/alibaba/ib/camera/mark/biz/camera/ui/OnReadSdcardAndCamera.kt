/*
 * Runs after permissions are handled. It checks camera and storage access separately, so either
 * step, both or neither may run.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.album.viewmodel.MediaDirViewModel
import com.mpaas.mas.adapter.api.MPLogger

class OnReadSdcardAndCamera(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() {
        MPLogger.debug("===CameraFragment", "onReadSdcardAndCamera")

        val applicantionContext = IBApplication.instance

        if (ContextCompat.checkSelfPermission(
                applicantionContext,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            MPLogger.debug("===CameraFragment", "CAMERA")

            // The camera opens only if CAMERA is granted, whatever the storage result.
            fragment.openCamera()
        }

        if (ContextCompat.checkSelfPermission(
                applicantionContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            MPLogger.debug("===CameraFragment", "READ_EXTERNAL_STORAGE")

            // With read access, the latest media URI is refreshed, then media is synced. The
            // team-permission flag from the top view model decides the sync scope.
            fragment.cameraBottomViewModel.refreshLatestUri()
            fragment.mediaDirViewModel.syncMedia(fragment.cameraTopViewModel.hasTeamPermission())
        }
    }
}
