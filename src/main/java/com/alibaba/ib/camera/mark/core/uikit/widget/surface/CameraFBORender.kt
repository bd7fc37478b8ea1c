/*
 * Draws camera frames in two passes. CameraX writes frames into a SurfaceTexture bound to an
 * external OES texture. Each onDrawFrame draws that texture through mvpMatrix into an offscreen
 * framebuffer texture of previewWidth by previewHeight. That texture then goes to cameraRender,
 * which draws it at the surface size. Surface requests are answered with a Surface over the
 * SurfaceTexture; a request that comes before onSurfaceCreated has built the program is held and
 * answered at the end of onSurfaceCreated. The GL methods need the same current GL context, and
 * onSurfaceCreated must run first.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import android.util.Size
import android.view.Surface

import androidx.annotation.WorkerThread
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.core.content.ContextCompat

import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

import common.utils.ViewBindingAdapters

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class CameraFBORender(private val context: Context) : Render, SurfaceTexture.OnFrameAvailableListener,
    Preview.SurfaceProvider {

    /**
     * Stays 0 until onSurfaceCreated gets a program; onSurfaceRequested takes a value of 0 or less
     * to mean it must hold the request.
     */
    private var program = 0
    private var vertexPositionLocation = 0
    private var texturePositionLocation = 0
    private var mvpMatrixLocation = 0
    private var framebuffer = 0
    private var fboTexture = 0
    private var oesTexture = 0
    private var vertexBufferId = 0
    private var surfaceTexture: SurfaceTexture? = null
    private var vertexFloatBuffer: FloatBuffer? = null
    private var textureFloatBuffer: FloatBuffer? = null
    var onSurfaceListener: OnSurfaceListener? = null
    /**
     * The weak reference is what onSurfaceCreated reads; pendingSurfaceRequestBind holds the same
     * object strongly, so the reference stays set until both are cleared.
     */
    private var surfaceRequestBindRef: WeakReference<SurfaceRequestBind>? = null
    private var pendingSurfaceRequestBind: SurfaceRequestBind? = null
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    /**
     * Four corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right. Twelve
     * floats at three per vertex make 48 bytes.
     */
    private val vertexCoords = floatArrayOf(
        -1f, -1f, 0f,
        1f, -1f, 0f,
        -1f, 1f, 0f,
        1f, 1f, 0f
    )


    /**
     * V is flipped against the vertex y, so vertex (-1,-1) samples (0,1). The third 0 on each row
     * gives texture coordinates the same three-float stride as the vertices.
     */
    private val textureCoords = floatArrayOf(
        0f, 1f, 0f,
        1f, 1f, 0f,
        0f, 0f, 0f,
        1f, 0f, 0f
    )
    private val coordsPerVertex = 3
    /**
     * Sent as u_Matrix on every frame; rotate changes it in place.
     */
    val mvpMatrix = FloatArray(16)
    /**
     * Size of the FBO texture made in onSurfaceCreated; nothing here changes it to the camera
     * resolution.
     */
    var previewWidth = 1080
    var previewHeight = 1440

    val cameraRender = CameraRender(context)

    fun rotate(angle: Float, x: Float, y: Float, z: Float) {
        // rotateM post-multiplies a rotation in degrees, so calls add up: two calls of 90 rotate
        // by 180 in total.
        Matrix.rotateM(mvpMatrix, 0, angle, x, y, z)
    }


    init {
        // Four bytes per float; GL reads only direct buffers in native order.
        vertexFloatBuffer = ByteBuffer.allocateDirect(vertexCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()?.put(vertexCoords)
        // put leaves the position at the end, and glBufferSubData reads from the position, so it
        // is reset to 0.
        vertexFloatBuffer?.position(0)
        textureFloatBuffer = ByteBuffer.allocateDirect(textureCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()?.put(textureCoords)
        textureFloatBuffer?.position(0)
    }

    /**
     * GL ignores names that are still 0, so this can run before onSurfaceCreated has created anything.
     */
    override fun release() {
        // cameraRender is released first, then the GL objects this class owns.
        cameraRender.release()
        GLES20.glDeleteTextures(1, intArrayOf(fboTexture), 0)
        GLES20.glDeleteTextures(1, intArrayOf(oesTexture), 0)
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferId), 0)
        GLES20.glDeleteProgram(program)
    }

    @SuppressLint("RestrictedApi")
    override fun onSurfaceRequested(request: SurfaceRequest) {
        // With no program there is no SurfaceTexture yet. Only the first such request is kept
        // until onSurfaceCreated serves it.
        if (program <= 0) {
            if (surfaceRequestBindRef == null) {
                val bind = SurfaceRequestBind(request, context)
                pendingSurfaceRequestBind = bind
                surfaceRequestBindRef = WeakReference(bind)
            }
            return
        }

        val surfaceText = surfaceTexture ?: return

        // Sets the SurfaceTexture's default buffer size to the request resolution, so the camera
        // writes frames of that size, e.g. 1920x1080.
        val resetTexture = resetTexture(surfaceText, request.resolution)
        MPLogger.debug(
            "===CameraFBORender",
            " resetTexture is $resetTexture request $request ${Thread.currentThread().name}"
        )
        if (resetTexture == null) {
            return
        }
        // The result is logged and the Surface released, on the main executor.
        val surface = Surface(resetTexture)
        request.provideSurface(
            surface,
            ContextCompat.getMainExecutor(context)
        ) { result ->
            Log.d("===CameraFBORender", "provideSurface result ${result.resultCode} request $request")
            // The callback runs once CameraX is done with the Surface, so it is released only
            // then.
            surface.release()
        }
    }


    override fun onSurfaceCreated() {

        // Both shaders are loaded by asset name; any result above 0 counts as success.
        program = ViewBindingAdapters.createProgram(
            context.resources,
            "vertex_shader.glsl",
            "fragment_shader.glsl"
        )
        // If the program fails, every GL name stays 0 and surfaceTexture stays null; a held
        // request then gets nothing, because resetTexture returns null.
        if (program > 0) {
            vertexPositionLocation = GLES20.glGetAttribLocation(program, "av_Position")
            texturePositionLocation = GLES20.glGetAttribLocation(program, "af_Position")
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix")
            //创建VBO对象
            val vboArr = IntArray(1)
            // One VBO holds 48 bytes of positions and then 48 bytes of texture coordinates, 96
            // bytes in all.
            GLES20.glGenBuffers(1, vboArr, 0)
            vertexBufferId = vboArr[0]
            //绑定VBO
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
            //为VBO分配空间
            GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER,
                vertexCoords.size * 4 + textureCoords.size * 4,
                null,
                GLES20.GL_STATIC_DRAW
            )
            //填充顶点数据
            vertexFloatBuffer?.apply {
                GLES20.glBufferSubData(
                    GLES20.GL_ARRAY_BUFFER, 0, vertexCoords.size * 4,
                    this
                )
            }
            //填充纹理坐标数据
            textureFloatBuffer?.apply {
                GLES20.glBufferSubData(
                    GLES20.GL_ARRAY_BUFFER, vertexCoords.size * 4,
                    textureCoords.size * 4, this
                )
            }
            //解除绑定
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            //创建帧缓冲对象
            val fboArr = IntArray(1)
            GLES20.glGenFramebuffers(1, fboArr, 0)
            framebuffer = fboArr[0]
            //绑定FBO
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
            //创建纹理对象
            val fboTextureArr = IntArray(1)
            GLES20.glGenTextures(1, fboTextureArr, 0)
            fboTexture = fboTextureArr[0]
            //绑定纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTexture)
            //设置纹理环绕和采样方式
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
            //绑定FBO和纹理
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, fboTexture, 0
            )
            // Storage is allocated at previewWidth by previewHeight after the attach; completeness
            // is checked only after this step.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, previewWidth, previewHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
            //检查帧缓冲绑定是否成功
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                MPLogger.debug(
                    "===CameraFBORender",
                    "createFBO: 纹理绑定FBO失败"
                )
                // The status is queried again to get the numeric code for the tracker.
                val errorCode = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
                TrackerP.trackStepError(
                    "camera_video_failure",
                    "videoShot",
                    errorCode.toString(),
                    "createFBO: 纹理绑定FBO失败"
                )
            }
            //解除纹理绑定
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            //解除FBO绑定
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            //创建oes纹理
            val oesTextureArr = IntArray(1)
            GLES20.glGenTextures(1, oesTextureArr, 0)
            oesTexture = oesTextureArr[0]
            //绑定纹理
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture)
            //设置纹理环绕和采样方式
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
            //创建SurfaceTexture
            surfaceTexture = SurfaceTexture(oesTexture)
            surfaceTexture?.setOnFrameAvailableListener(this)
            Log.d("===CameraFBORender", surfaceTexture.toString())
            // The listener receives the new SurfaceTexture and the FBO texture.
            onSurfaceListener?.onSurfaceCreate(surfaceTexture, fboTexture)
            //解除纹理绑定
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        }
        Log.d("===CameraFBORender", "initProgram ${program} ${Thread.currentThread().name} ")
        cameraRender.onSurfaceCreated()
        // The held request is given the new SurfaceTexture, which may be null if the program
        // failed, and is then sized and served like a direct request.
        surfaceRequestBindRef?.get()?.let {
            it.boundSurfaceTexture = surfaceTexture
        }
        surfaceRequestBindRef?.get()?.let {
            val resetTexture =
                resetTexture(it.boundSurfaceTexture, it.surfaceRequest.resolution)
            MPLogger.debug(
                "===CameraFBORender",
                " resetTexture is $resetTexture request ${it.surfaceRequest} ${Thread.currentThread().name}"
            )
            if (resetTexture == null) {
                return@let
            }
            val surface = Surface(resetTexture)
            it.surfaceRequest.provideSurface(
                surface,
                ContextCompat.getMainExecutor(it.bindContext)
            ) { result ->
                Log.d("===CameraFBORender", "provideSurface result ${result.resultCode} request ${it.surfaceRequest}")
                surface.release()
            }

        }
        // Both references are cleared, so the held request can be collected once it has been
        // served.
        surfaceRequestBindRef?.clear()
        pendingSurfaceRequestBind = null
    }

    /**
     * onDrawFrame sets the FBO size as viewport for the FBO pass and restores this one afterwards.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
        // Saved so onDrawFrame can restore this viewport after the FBO pass.
        surfaceWidth = width
        surfaceHeight = height
        GLES20.glViewport(0, 0, width, height)
        cameraRender.onSurfaceChanged(width, height)
    }

    /**
     * Chooses the tracker event when updateTexImage fails: camera_video_failure is logged as
     * videoShot, and any other value is logged as the take-photo failure.
     */
    var eventName = "camera_takephoto_failure"

    override fun onDrawFrame() {
        try {
            // Latches the newest camera frame into oesTexture. On a RuntimeException the error is
            // tracked and the frame is still drawn.
            surfaceTexture?.updateTexImage()
        } catch (e: RuntimeException) {
            val message =
                "${eventName}  ${e.localizedMessage}/n stack : ${Log.getStackTraceString(e)}"
            MPLogger.debug("===CameraFBORender", message)
            if (eventName == "camera_video_failure") {
                TrackerP.trackStepError(
                    "camera_video_failure",
                    "videoShot",
                    "",
                    e.localizedMessage?.ifEmpty { "bindCameraCasesFailed" }
                        ?: "bindCameraCasesFailed"
                )
            } else {
                TrackerP.trackStepError(
                    "camera_takephoto_failure",
                    "cameraShot",
                    "",
                    e.localizedMessage.orEmpty().ifEmpty { "bindCameraCasesFailed" }
                )
            }

        }
        // The clear uses the color set on the previous frame, so the white set next takes effect
        // from the next clear. It clears framebuffer 0, which the previous frame left bound.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // 设置清屏颜色为白色
        GLES20.glClearColor(1f, 1f, 1f, 1f)
        //渲染到fbo
        GLES20.glUseProgram(program)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        // The FBO pass draws at the texture size, not the surface size.
        GLES20.glViewport(0, 0, previewWidth, previewHeight)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture)
        GLES20.glEnableVertexAttribArray(vertexPositionLocation)
        GLES20.glEnableVertexAttribArray(texturePositionLocation)
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
        // The stride is 12 bytes, or three floats. Positions start at offset 0 and texture
        // coordinates at offset 48.
        GLES20.glVertexAttribPointer(
            vertexPositionLocation,
            coordsPerVertex,
            GLES20.GL_FLOAT,
            false,
            12,
            0
        )
        GLES20.glVertexAttribPointer(
            texturePositionLocation,
            coordsPerVertex,
            GLES20.GL_FLOAT,
            false,
            12,
            vertexCoords.size * 4
        )
        // The attribute pointers keep the VBO they were set with, so unbinding it before drawing
        // has no effect on the draw.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        // Four strip vertices make two triangles that fill the whole FBO.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(vertexPositionLocation)
        GLES20.glDisableVertexAttribArray(texturePositionLocation)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
        //显示到屏幕上
        cameraRender.textureId = fboTexture
        cameraRender.onDrawFrame()
    }


    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        onSurfaceListener?.onFrameAvailable(surfaceTexture)
    }

    @WorkerThread
    private fun resetTexture(surfaceText: SurfaceTexture?, size: Size): SurfaceTexture? {
        if (surfaceText == null) {
            return null
        }
        surfaceText.setDefaultBufferSize(size.width, size.height)
        return surfaceText
    }

    /**
     * A request that came before the program existed, with the Context used for its main executor.
     * boundSurfaceTexture is filled in by onSurfaceCreated.
     */
    inner class SurfaceRequestBind(
        val surfaceRequest: SurfaceRequest,
        val bindContext: Context
    ) {
        var boundSurfaceTexture: SurfaceTexture? = null
    }

}
