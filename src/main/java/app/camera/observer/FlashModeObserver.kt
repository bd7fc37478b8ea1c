/*
 * Applies a flash mode to the camera in two ways: as the ImageCapture flash setting when the
 * active use case is an ImageCapture, and as the torch, which is lit only for FlashMode.ON. A null
 * value is treated as OFF.
 */
package app.camera.observer

import androidx.camera.core.ImageCapture
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.repo.localdata.FlashMode

class FlashModeObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(flashMode: Any?) {
        val frag = fragment
        val fm = (flashMode ?: FlashMode.OFF) as FlashMode
        // Other use cases skip the flash setting but still reach the torch step below.
        if (frag.captureManager.useCase is ImageCapture) {
            val imageCapture = frag.captureManager.useCase as ImageCapture
            imageCapture.setFlashMode(
                when (fm) {
                    FlashMode.ON -> ImageCapture.FLASH_MODE_ON
                    FlashMode.AUTO -> ImageCapture.FLASH_MODE_AUTO
                    FlashMode.OFF -> ImageCapture.FLASH_MODE_OFF
                }
            )
        }
        // 相机开启实时闪光灯
        val cameraX = frag.camera
        if (cameraX != null) {
            val flashOn = fm == FlashMode.ON
            cameraX.cameraControl?.enableTorch(flashOn)
        }
    }
}
