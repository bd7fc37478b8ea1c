package com.alibaba.ib.camera.mark.core.service.capture

import android.annotation.SuppressLint
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.fragment.app.Fragment

@SuppressLint("RestrictedApi")
object VideoManager : CaptureManager {

    /**
     * 768 to 1024 reduces to 3:4, while hdResolution 720 to 1280 reduces to 9:16.
     */
    val defaultResolution: Pair<Int, Int> = 768 to 1024

    private val hdResolution = 720 to 1280

    /*
     * The earlier recorder over CameraX's own video use case, which the CameraX stand-in does not
     * have; the camera records through WatermarkVideoManager. This one binds no use case and
     * records nothing.
     */
    override val useCase: UseCase? get() = null

    override val preview: Preview? get() = null

    override fun attachFragment(fragment: Fragment) {
    }

    override fun detachFragment(fragment: Fragment) {
    }

    override fun releaseFragment(fragment: Fragment) {
    }

    override fun setLensFacing(lensFacing: Int) {
    }
}
