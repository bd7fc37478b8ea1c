package com.alibaba.ib.camera.mark.core.uikit.widget.surface

/**
 * A GL drawing step run by the render loop on its EGL thread.
 */
interface Render {
    fun onSurfaceCreated()

    fun onSurfaceChanged(width: Int, height: Int)

    fun onDrawFrame()

    fun release()
}
