/*
 * Sets up an EGL display, a config, a context and, when given a surface, a window surface, in that
 * order, keeping each in a public field once it exists; release() tears them down in reverse. init
 * makes the context current on the calling thread, so init and the later drawing belong on one
 * thread.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * One EGL (GLES 2, recordable) context drawing into a window surface, sharing textures with
 * sharedContext when given. Fields stay null where setup failed.
 */
class EglManager {
    @JvmField var eglDisplay: EGLDisplay? = null
    @JvmField var eglSurface: EGLSurface? = null
    @JvmField var eglContext: EGLContext? = null

    fun init(sharedContext: EGLContext?, surface: Surface?) {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        // eglInitialize writes the major and minor version into version[0] and version[1]. On
        // failure every field stays null.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) return
        eglDisplay = display
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // Only the first matching config is asked for. With none, the display stays set but the
        // context and surface stay null.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) return
        eglContext = EGL14.eglCreateContext(
            display, configs[0], sharedContext ?: EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        // Without a surface the context exists, but nothing is made current.
        if (surface == null) return
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)
    }

    fun release() {
        val display = eglDisplay ?: return
        // The context is unbound before anything is destroyed. A second release returns at once,
        // since the display is cleared.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        eglSurface?.let { EGL14.eglDestroySurface(display, it) }
        eglContext?.let { EGL14.eglDestroyContext(display, it) }
        EGL14.eglTerminate(display)
        eglDisplay = null
        eglSurface = null
        eglContext = null
    }
}
