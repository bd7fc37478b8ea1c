/*
 * Ties the life of one EglRenderThread to the SurfaceHolder callbacks: surfaceCreated starts it on
 * the holder's surface, surfaceChanged passes the size on, and surfaceDestroyed stops it. The
 * render, mode and last size are kept in fields, so a thread started later gets them. The setters
 * also push them into a running thread.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import android.content.Context
import android.opengl.EGLContext
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.MediaCodecConstant
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec.EglRenderThread

/**
 * A SurfaceView drawn by a Render on its own EGL thread (EglRenderThread); render mode 0 draws on
 * requestRender, 1 continuously. eglContext is the thread's context, for sharing textures.
 */
open class EglSurfaceView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private var render: Render? = null
    private var renderMode = 0
    private var renderThread: EglRenderThread? = null
    private var previewWidth = 0
    private var previewHeight = 0

    /**
     * Null while no thread runs.
     */
    val eglContext: EGLContext?
        get() = renderThread?.eglManager?.eglContext

    init {
        holder.addCallback(this)
    }

    fun setSurfaceRender(render: Render?) {
        this.render = render
        renderThread?.render = render
        MediaCodecConstant.surfaceCreated.set(true)
        MediaCodecConstant.surfaceChanged.set(true)
    }

    fun setRenderMode(mode: Int) {
        renderMode = mode
        renderThread?.renderMode = mode
    }

    fun requestRender() {
        // Wakes whatever waits on the thread's lock. With no thread it does nothing.
        renderThread?.lock?.let { synchronized(it) { (it as Object).notifyAll() } }
    }

    fun setPreviewWidthHeight(width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
        MediaCodecConstant.surfaceChanged.set(true)
    }

    fun initPreviewRunnable() {
        // Starts at most one thread, and only on a valid surface. The size passed in is the last
        // one seen.
        if (renderThread != null || !holder.surface.isValid) return
        MediaCodecConstant.surfaceCreated.set(true)
        MediaCodecConstant.surfaceChanged.set(true)
        renderThread = EglRenderThread(holder.surface, null, render, renderMode, previewWidth, previewHeight).also { it.start() }
    }

    fun destroyPreviewRunnable() {
        renderThread?.let {
            // The stop flag is set before the thread's lock is notified. The reference is then
            // dropped, so the next surface starts a fresh thread.
            it.stopped = true
            requestRender()
        }
        renderThread = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        initPreviewRunnable()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        setPreviewWidthHeight(width, height)
        renderThread?.let { it.width = width; it.height = height }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        destroyPreviewRunnable()
    }
}
