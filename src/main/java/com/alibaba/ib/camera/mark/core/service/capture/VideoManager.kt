package com.alibaba.ib.camera.mark.core.service.capture

import android.annotation.SuppressLint

@SuppressLint("RestrictedApi")
object VideoManager : CaptureManager {

    /**
     * 768 to 1024 reduces to 3:4, while hdResolution 720 to 1280 reduces to 9:16.
     */
    val defaultResolution: Pair<Int, Int> = 768 to 1024

    private val hdResolution = 720 to 1280
}
