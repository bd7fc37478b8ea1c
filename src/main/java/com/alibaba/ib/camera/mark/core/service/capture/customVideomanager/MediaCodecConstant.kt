package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * State shared by the recording threads: surface events for the render loop, the run/pause flags
 * of the video and audio encoders, and the muxer's track indexes (-1 until added).
 */
object MediaCodecConstant {
    @JvmField val surfaceCreated = AtomicBoolean(false)
    @JvmField val surfaceChanged = AtomicBoolean(false)
    @JvmField val isPaused = AtomicBoolean(false)
    @JvmField val videoSaved = AtomicBoolean(false)
    @JvmField val videoRunning = AtomicBoolean(false)
    @JvmField val audioRunning = AtomicBoolean(false)
    @JvmField val muxerStarted = AtomicBoolean(false)
    @JvmField val audioTrackIndex = AtomicInteger(-1)
    @JvmField val videoTrackIndex = AtomicInteger(-1)
}
