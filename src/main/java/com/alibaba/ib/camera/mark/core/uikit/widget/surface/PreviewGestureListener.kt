package com.alibaba.ib.camera.mark.core.uikit.widget.surface

/**
 * Gestures on the camera preview; each does nothing unless overridden.
 */
interface PreviewGestureListener {
    fun onTap(x: Float, y: Float) {}

    fun onSingleTap(x: Float, y: Float) {}

    fun onZoom(zoomIn: Boolean, scale: Double) {}

    fun onZoomEnd() {}

    fun onFocusPinch() {}
}
