/*
 * Runs a render loop on its own thread. run sets up EGL on the given surface with eglContext, then
 * on each pass lets the Render react to shared surface-created and surface-changed flags, draws a
 * frame and swaps buffers. The loop continues until stopped is set, and EGL is then released.
 * After the first frame it paces itself by renderMode, either blocking on lock until another
 * thread notifies it or sleeping for about one 60 Hz frame.
 */
package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.MediaCodecConstant;
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.EglManager;
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.Render;

public class EglRenderThread extends Thread {
    public Surface surface;
    public EGLContext eglContext;
    public Render render;
    public int renderMode;
    public EglManager eglManager;
    //是否已经渲染
    public boolean rendered;
    /**
     * Created inside run, so it is null until the thread has started; anything notifying it for
     * on-demand rendering has to wait until then.
     */
    public Object lock;
    /**
     * Checked only at the top of each pass, so in mode 0 a thread blocked in wait leaves only
     * after it is also notified.
     */
    public volatile boolean stopped;
    public int width;
    public int height;

    public EglRenderThread(Surface surface, EGLContext eglContext,
                           Render render, int renderMode,int width,int height) {
        this.surface = surface;
        this.eglContext = eglContext;
        this.render = render;
        this.renderMode = renderMode;
        this.width = width;
        this.height = height;
        this.stopped = false;

    }

    @Override
    public void run() {
        super.run();

        rendered = false;
        lock = new Object();
        // Created here, on the render thread, so the EGL calls in the loop run on the same thread
        // that set the environment up.
        eglManager = new EglManager();//创建了egl环境
        eglManager.init(eglContext, surface);

        while (true) {
            if (stopped) {
                break;
            }
            // The first pass skips pacing so a frame appears at once.
            if (rendered) {
                // 0：按需渲染，1：连续渲染
                if (renderMode == 0){
                    synchronized (lock) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt is only printed and the loop carries on; only stopped
                            // ends it.
                            e.printStackTrace();
                        }
                    }
                } else if (renderMode == 1) {
                    try {
                        // Integer division gives 16 ms, slightly faster than 60 passes per second;
                        // a renderMode other than 0 or 1 gets no pause at all.
                        Thread.sleep(1000 / 60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (MediaCodecConstant.surfaceCreated.get()){
                if (render!=null){
                    render.onSurfaceCreated();
                    // Flags are cleared only once a render has handled them, so while render is
                    // null they stay set.
                    MediaCodecConstant.surfaceCreated.set(false);
                }
            }

            if (MediaCodecConstant.surfaceChanged.get()){
                if (render != null){
                    render.onSurfaceChanged(width,height);
                    MediaCodecConstant.surfaceChanged.set(false);
                }
            }
            if (render != null){
                render.onDrawFrame();
                // On the first pass the frame is drawn twice before the swap.
                if (!rendered){
                    render.onDrawFrame();
                }
            }

            EGLDisplay display = eglManager.eglDisplay;
            // Swapping is skipped without a display or surface, yet the pass still counts as
            // rendered.
            if (display != null) {
                EGLSurface eglSurface = eglManager.eglSurface;
                if (eglSurface != null) {
                    EGL14.eglSwapBuffers(display, eglSurface);
                }
            }
            rendered = true;
        }
        // Reached only through stopped, so EGL is released on the render thread once the loop
        // ends.
        eglManager.release();
    }
}
