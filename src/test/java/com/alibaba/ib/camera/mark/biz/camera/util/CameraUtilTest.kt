/*
 * Checks CameraUtil.selectWideAngleCamera against Robolectric's camera provider. A selector made
 * for Camera2 id "1" binds a camera that reports that same id, and an id the provider has no
 * camera for yields null. Binding uses a lifecycle owner that is created already resumed.
 */
package com.alibaba.ib.camera.mark.biz.camera.util

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Zooming below 1x switches to the wide-angle lens chosen by its Camera2 id. */
@RunWith(RobolectricTestRunner::class)
class CameraUtilTest {

    @Test
    fun wideAngleSelectorBindsTheLensWithThatIdAndAnUnknownIdGivesNone() {
        val provider = ProcessCameraProvider.getInstance(ApplicationProvider.getApplicationContext()).get()
        val owner = object : LifecycleOwner {
            // createUnsafe makes a registry without the main-thread check, so its state can be set
            // to RESUMED here as it is built.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val selector = CameraUtil.selectWideAngleCamera(provider, "1")!!
        val camera = provider.bindToLifecycle(owner, selector)
        assertEquals("1", Camera2CameraInfo.from(camera.cameraInfo).cameraId)
        // No camera here reports id 7, so no selector comes back.
        assertNull(CameraUtil.selectWideAngleCamera(provider, "7"))
    }
}
