package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import android.graphics.SurfaceTexture

/**
 * Told by the FBO render when its camera texture exists and when a camera frame has arrived.
 */
interface OnSurfaceListener {
    fun onSurfaceCreate(surfaceTexture: SurfaceTexture?, fboTextureId: Int)

    fun onFrameAvailable(surfaceTexture: SurfaceTexture?)
}
