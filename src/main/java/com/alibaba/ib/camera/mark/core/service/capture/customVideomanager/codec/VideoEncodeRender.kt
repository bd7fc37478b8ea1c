/*
 * Draws a camera texture full-screen and overlays a watermark made from a View, for a video
 * encoder surface. onSurfaceCreated builds the shader program, onSurfaceChanged places the
 * watermark quad for the chosen angle and packs all coordinates into one GL buffer, and
 * onDrawFrame draws both quads from that buffer. It must run in that order on one GL thread, since
 * each step uses program, bufferId and watermarkTextureId set by the step before.
 * resetWatermarkBitmap redraws the View into a Bitmap at most once per DEFAULT_DELAY, and each
 * frame uploads that Bitmap into the watermark texture.
 */
package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.util.Log
import android.view.View
import androidx.core.view.drawToBitmap
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.Render
import com.mpaas.mas.adapter.api.MPLogger
import common.utils.ViewBindingAdapters
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * 视频编码渲染器
 * 在视频画面上叠加绘制水印
 * 支持不同旋转角度的水印显示
 */
class VideoEncodeRender(val context: Context, val textureId: Int, val watermarkView: View?, val angle: Int) :
    Render {

    // 顶点位置缓冲区
    private var vertexBuffer: FloatBuffer? = null
    // 纹理坐标缓冲区
    private var textureCoordBuffer: FloatBuffer? = null

    /**
     * Shader program handle from onSurfaceCreated; 0 if creation failed, in which case the
     * attribute locations stay 0.
     */
    private var program = 0
    private var positionLocation = 0
    private var textureCoordLocation = 0

    /**
     * One GL array buffer holding all 24 vertex floats (96 bytes) followed by the 12 texture
     * floats (48 bytes); rebuilt on every onSurfaceChanged.
     */
    private var bufferId = 0

    /**
     * Watermark Bitmap, recreated by resetWatermarkBitmap and uploaded to watermarkTextureId on
     * each frame.
     */
    private var watermarkBitmap: Bitmap? = null
    private var watermarkTextureId = 0
    /**
     * Time of the last watermark redraw; starting at 0 makes the first call always redraw.
     */
    private var preTime: Long = 0L

    val tag = "VideoEncodeRender"

    // 顶点坐标：水印部分初始为0，在onSizeChanged中根据角度设置
    private var vertexCoords = floatArrayOf(
        // 视频渲染区域（全屏）
        -1f, -1f, 0f,
        1f, -1f, 0f,
        -1f, 1f, 0f,
        1f, 1f, 0f,
        // 水印渲染区域（初始为0，在onSizeChanged中设置）
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f
    )

    // 基础纹理坐标
    private var textureCoords = floatArrayOf(
        0f, 1f,
        0f, 1f,
        1f, 0f,
        0f, 0f,
        0f, 1f,
        0f, 0f,
    )

    /**
     * Each position has x, y, z, so one vertex is 12 bytes; the watermark quad starts 4 vertices
     * in, at byte 48.
     */
    private val coordsPerVertex = 3
    private val vertexStride = coordsPerVertex * 4

    /**
     * Replaced by the real surface size in onSurfaceChanged before any watermark geometry is
     * computed.
     */
    private var screenWidth = 1080
    private var screenHeight = 1440

    /**
     * Redraws the watermark View into watermarkBitmap, rotated 90 degrees when angle is 1; calls
     * less than DEFAULT_DELAY after the last redraw keep the current Bitmap.
     */
    fun resetWatermarkBitmap() {
        // 每DEFAULT_DELAY毫秒重新生成水印
        val curTime = System.currentTimeMillis()
        if (curTime - preTime > DEFAULT_DELAY) {
            MPLogger.debug(
                tag, "resetWatermarkBitmap " +
                        "width ${watermarkView?.width}; " +
                        "height : ${watermarkView?.height} " +
                        "time - preTime ${curTime - preTime}"
            )

            preTime = curTime
            // The previous Bitmap is recycled before the new one is made, so it must not be used
            // after this point.
            if (watermarkBitmap != null && !watermarkBitmap!!.isRecycled) {
                watermarkBitmap!!.recycle()
            }
            // 将 View 转换为 Bitmap；宽高不大于0时使用1x1的 Bitmap
            val tempBitmap = if (watermarkView?.width ?: 0 > 0 && watermarkView?.height ?: 0 > 0) {
                // A View that has not been laid out has zero size and cannot be drawn, so the 1x1
                // Bitmap keeps the later size math and upload valid.
                watermarkView?.drawToBitmap() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            watermarkBitmap = when (angle) {
                1 -> {
                    val matrix = Matrix().apply {
                        // Rotating 90 degrees swaps the result's width and height, which
                        // onSurfaceChanged then reads as the watermark size.
                        setRotate(90f, tempBitmap.width / 2f, tempBitmap.height / 2f)
                    }

                    Bitmap.createBitmap(
                        tempBitmap,
                        0, 0,
                        tempBitmap.width,
                        tempBitmap.height,
                        matrix,
                        true
                    ).also {
                        // The unrotated copy is freed once the rotated Bitmap exists.
                        tempBitmap.recycle()
                    }
                }

                // These angles keep the Bitmap unrotated; their rotation comes only from how
                // onSurfaceChanged places the quad.
                2, 3, 0 -> {
                    tempBitmap
                }

                else -> {

                    return
                }
            }
        }
    }

    /**
     * Blending with source alpha lets transparent watermark pixels show the video drawn before
     * them.
     */
    override fun onSurfaceCreated() {
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        program = ViewBindingAdapters.createProgram(
            context.resources,
            "vertex_shader_screen.glsl", "fragment_shader_screen.glsl"
        )
        // Locations are looked up only for a valid program.
        if (program > 0) {
            positionLocation = GLES20.glGetAttribLocation(program, "av_Position")
            textureCoordLocation = GLES20.glGetAttribLocation(program, "af_Position")
            GLES20.glGetUniformLocation(program, "sTexture")
        }

    }

    /**
     * Sizes the viewport, regenerates the watermark, writes its quad into vertexCoords, and
     * rebuilds the shared GL buffer and the watermark texture.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
        Log.d(tag, "width: $width height: $height")

        screenWidth = width
        screenHeight = height

        // 设置视图
        GLES20.glViewport(0, 0, width, height)

        val angle = angle
        // Must run before the size reads below, since they dereference watermarkBitmap.
        resetWatermarkBitmap()
        // 计算水印显示区域的顶点坐标
        val watermarkWidth = watermarkBitmap!!.width
        val watermarkHeight = watermarkBitmap!!.height

        // Pixel sizes become clip-space sizes by 2/screen size, because clip space spans 2 units
        // per axis. Example for angle 0 at 1080x1440 with a 540x144 watermark: w = 1.0, h = 0.2,
        // so the quad spans x -0.9 to 0.1 and y -0.9 to -0.7, near the bottom-left corner. Any
        // other angle leaves the previous watermark coordinates in place.
        when (angle) {
            0 -> {  // 无旋转
                val w = 2.0f / screenWidth * watermarkWidth
                val h = 2.0f / screenHeight * watermarkHeight
                val y = -0.9f

                // 设置水印顶点坐标：绘制在屏幕底部
                vertexCoords[12] = -0.9f;
                vertexCoords[13] = y;
                vertexCoords[14] = 0f;

                vertexCoords[15] = -0.9f + w;
                vertexCoords[16] = y;
                vertexCoords[17] = 0f;

                vertexCoords[18] = -0.9f;
                vertexCoords[19] = y + h;
                vertexCoords[20] = 0f;

                vertexCoords[21] = -0.9f + w;
                vertexCoords[22] = y + h
                vertexCoords[23] = 0f;
            }

            // Quad sits at the top-left: its top edge is fixed at y 0.9 and it grows down by h.
            1 -> {   // 旋转90度
                val w = 2.0f / screenWidth * watermarkWidth
                val h = 2.0f / screenHeight * watermarkHeight
                val x = -0.9f

                vertexCoords[12] = x
                vertexCoords[13] = 0.9f - h
                vertexCoords[14] = 0f

                vertexCoords[15] = x + w
                vertexCoords[16] = 0.9f - h
                vertexCoords[17] = 0f

                vertexCoords[18] = x
                vertexCoords[19] = 0.9f
                vertexCoords[20] = 0f

                vertexCoords[21] = x + w
                vertexCoords[22] = 0.9f
                vertexCoords[23] = 0f
            }

            // Quad sits at the top-right, with vertices listed from that corner going left and
            // down, in the opposite order to angle 0.
            2 -> {   // 旋转180度
                val w = 2.0f / screenWidth * watermarkWidth
                val h = 2.0f / screenHeight * watermarkHeight
                val y = 0.9f

                vertexCoords[12] = 0.9f
                vertexCoords[13] = y
                vertexCoords[14] = 0f

                vertexCoords[15] = 0.9f - w
                vertexCoords[16] = y
                vertexCoords[17] = 0f

                vertexCoords[18] = 0.9f
                vertexCoords[19] = y - h
                vertexCoords[20] = 0f

                vertexCoords[21] = 0.9f - w
                vertexCoords[22] = y - h
                vertexCoords[23] = 0f
            }

            // Width and height divisors swap here because the Bitmap's width is laid along the
            // screen's vertical axis: x runs from 0.9 - h to 0.9 and y from -0.9 to -0.9 + w.
            3 -> {   // 旋转270度
                val w = 2.0f / screenHeight * watermarkWidth
                val h = 2.0f / screenWidth * watermarkHeight
                val x = 0.9f

                vertexCoords[12] = x
                vertexCoords[13] = -0.9f
                vertexCoords[14] = 0f

                vertexCoords[15] = x
                vertexCoords[16] = -0.9f + w
                vertexCoords[17] = 0f

                vertexCoords[18] = 0.9f - h
                vertexCoords[19] = -0.9f
                vertexCoords[20] = 0f

                vertexCoords[21] = 0.9f - h
                vertexCoords[22] = -0.9f + w
                vertexCoords[23] = 0f
            }
        }

        // Direct native-order buffers are needed for glBufferSubData; position(0) makes the upload
        // start at the first float.
        vertexBuffer =
            ByteBuffer.allocateDirect(vertexCoords.size * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(vertexCoords).let {
                    it.position(0)
                    it
                }

        textureCoordBuffer =
            ByteBuffer.allocateDirect(textureCoords.size * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(textureCoords).let {
                    it.position(0)
                    it
                }
        // Deletes the buffer from an earlier surface change so each resize doesn't leave one
        // behind.
        if (bufferId != 0) {
            GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
        }
        var bufferIds = IntArray(1)
        GLES20.glGenBuffers(bufferIds.size, bufferIds, 0)
        this.bufferId = bufferIds[0]
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        // Allocates the whole buffer empty, then fills the position block at offset 0 and the
        // texture block right after it.
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            vertexCoords.size * 4 + textureCoords.size * 4,
            null,
            GLES20.GL_STATIC_DRAW
        )
        vertexBuffer?.let {
            GLES20.glBufferSubData(
                GLES20.GL_ARRAY_BUFFER,
                0,
                vertexCoords.size * 4,
                it
            )
        }
        textureCoordBuffer?.let {
            GLES20.glBufferSubData(
                GLES20.GL_ARRAY_BUFFER,
                vertexCoords.size * 4,
                textureCoords.size * 4,
                it
            )
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        // 创建水印文理id
        if (watermarkTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(watermarkTextureId), 0)
        }
        // A fresh texture name is made on each surface change; its pixel data is only supplied in
        // onDrawFrame.
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        this.watermarkTextureId = textures[0]
    }

    /**
     * Draws the video quad, then the watermark quad over it, both as 4-vertex triangle strips from
     * bufferId.
     */
    override fun onDrawFrame() {
        // 清除颜色缓冲区
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // 由黑变白
        GLES20.glClearColor(1f, 1f, 1f, 1f)

        // 先绘制视频纹理
        GLES20.glUseProgram(program)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glEnableVertexAttribArray(textureCoordLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        // Offset 0 selects the first four vertices, the full-screen video quad.
        GLES20.glVertexAttribPointer(
            positionLocation, coordsPerVertex, GLES20.GL_FLOAT,
            false, vertexStride, 0
        )
        // The texture attribute reads from byte 96, where the texture block begins.
        GLES20.glVertexAttribPointer(
            textureCoordLocation, coordsPerVertex, GLES20.GL_FLOAT,
            false, vertexStride, vertexCoords.size * 4
        )

        // Unbinding is allowed here because the attribute pointers keep their byte offsets into
        // bufferId.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // 解绑视频纹理
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        // 绘制水印纹理
        resetWatermarkBitmap()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, watermarkTextureId)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // ARGB_8888 uses 4 bytes per pixel, so width * height * 4 holds the whole Bitmap.
        val buf = ByteBuffer.allocate(watermarkBitmap!!.height * watermarkBitmap!!.width * 4)
        watermarkBitmap?.copyPixelsToBuffer(buf)
        // flip resets the position to 0 after copyPixelsToBuffer advanced it, so glTexImage2D
        // reads from the start.
        buf.flip()
        // The full texture is re-uploaded every frame, even when the Bitmap did not change.
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, watermarkBitmap!!.width,
            watermarkBitmap!!.height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf
        )

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glEnableVertexAttribArray(textureCoordLocation)
        // Byte offset vertexStride * 4 = 48 skips the four video vertices and starts at the
        // watermark quad.
        GLES20.glVertexAttribPointer(
            positionLocation, coordsPerVertex, GLES20.GL_FLOAT,
            false, vertexStride, vertexStride * 4
        )
        GLES20.glVertexAttribPointer(
            textureCoordLocation, coordsPerVertex, GLES20.GL_FLOAT,
            false, vertexStride, vertexCoords.size * 4
        )

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    /**
     * Frees the GL objects this class created; it must run on the GL thread that created them.
     */
    override fun release() {
        GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
        GLES20.glDeleteTextures(1, intArrayOf(watermarkTextureId), 0)
        // textureId is the camera's FBO texture (shared context); CameraFBORender deletes it.
        GLES20.glDeleteProgram(program)
        vertexBuffer?.clear()
        vertexBuffer = null
        textureCoordBuffer?.clear()
        textureCoordBuffer = null
    }

    /**
     * Shared by all instances; only the redraw interval is defined here.
     */
    companion object {
        // 水印更新间隔（毫秒）
        private const val DEFAULT_DELAY = 1000
    }
}
