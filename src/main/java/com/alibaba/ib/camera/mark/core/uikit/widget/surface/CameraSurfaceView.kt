/*
 * Shows the camera preview on an EGL-backed surface view and creates a new CameraFBORender sized
 * to the view whenever its size changes or the camera is switched. The view registers itself as
 * that render's surface listener. Each onFrameAvailable callback requests a redraw, and
 * onSurfaceCreate records the render's texture id. Orientation comes from resetting the render's
 * mvpMatrix and rotating it according to the display rotation and backCamera. Touches become tap
 * and pinch-zoom callbacks on a soft-referenced listener, and a metering-point factory built on a
 * PreviewTransformation is exposed to callers.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.Matrix
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import androidx.annotation.UiThread
import androidx.camera.core.MeteringPointFactory
import java.lang.ref.SoftReference
import kotlin.math.abs
import kotlin.math.hypot

/**
 * 预览View
 */
class CameraSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EglSurfaceView(context, attrs, defStyleAttr),
    OnSurfaceListener{

    /**
     * Every setupRender call replaces this with a fresh instance; all fboRender?. calls do nothing
     * while it is null.
     */
    private var fboRender: CameraFBORender? = null

    /**
     * Holds the id reported through onSurfaceCreate, and is 0 until that callback arrives.
     */
    var textureId = 0
        private set

    /**
     * previewAngle reads this to pick a rotation branch; switchCamera sets it before rebuilding
     * the render.
     */
    var backCamera = true

    private val handler = Handler()

    private var mRunnable: Runnable? = null

    val switchLock = Any()

    private val tag = "===CameraSurfaceView"

    /**
     * Because the reference is soft, the garbage collector can clear it; taps and zooms are then
     * dropped, and a tap falls back to the default handler.
     */
    var previewGestureListener: SoftReference<PreviewGestureListener>? = null

    private val previewTransform = PreviewTransformation()

    /**
     * Built with previewTransform, the same object that getMPreviewTransform returns; the setter
     * can replace it with a factory built on something else.
     */
    private var meteringPointFactory: PreviewViewMeteringPointFactory = PreviewViewMeteringPointFactory(previewTransform)

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Fires only after the detector has ruled out a double tap, and it reports coordinates in
        // this view's pixels.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            previewGestureListener?.get()?.let {
                it.onTap(e.x, e.y)
                return true
            }
            return super.onSingleTapConfirmed(e)
        }
    })

    /**
     * Setting this only swaps the reference; unlike setupRender, it does not register the listener
     * or pass the render to the base view.
     */
    var surfaceProvider: CameraFBORender?
        get() = fboRender

        set(render) {
            this.fboRender = render
        }

    private var lastDistance = 0.0 // 双指操作中，上次记录的两指距离

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pinch tracking runs only with two or more pointers; single-finger events go straight to
        // the gesture detector.
        if (event.pointerCount > 1) {
            when (event.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN,
                261 -> {
                    // Resets the baseline when another finger lands, so the first move is measured
                    // from the new pair.
                    lastDistance = calculateDistance(event)
                }

                // 6 is the value of ACTION_POINTER_UP, so lifting a finger ends the zoom.
                6 -> {
                    if (event.pointerCount >= 2) {
                        previewGestureListener?.get()?.onZoomEnd()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentDistance = calculateDistance(event)
                    // Example: a distance going from 200 to 250 gives a delta of 50 and
                    // onZoom(true, 10.0), and 250 to 230 gives onZoom(false, 4.0); an unchanged
                    // distance reports nothing.
                    val deltaDistance = abs(currentDistance - lastDistance)

                    previewGestureListener?.get()?.let {
                        if (currentDistance > lastDistance) {
                            it.onZoom(true, deltaDistance * 1f / 5)
                        } else if (currentDistance < lastDistance) {
                            it.onZoom(false, deltaDistance * 1f / 5)
                        }
                    }
                    // Updated even when there is no listener, so each move reports only the change
                    // since the previous move.
                    lastDistance = currentDistance
                }

                else -> {
                    Log.d(tag, "onTouchEvent 255 action ${event.action}")
                }
            }
        }

        // The detector sees every event, including multi-pointer ones, so a pinch is never
        // reported as a tap.
        gestureDetector.onTouchEvent(event);

        // Always consumes the event, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }

    /**
     * Uses only pointers 0 and 1, so it needs two pointers; points (0,0) and (30,40) give 50.0.
     */
    fun calculateDistance(event: MotionEvent): Double {
        return hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble())
    }

    @UiThread
    fun getMeteringPointFactory(): MeteringPointFactory {
        return meteringPointFactory
    }

    fun getMPreviewTransform(): PreviewTransformation {
        return previewTransform
    }

    fun getMPreviewViewMeteringPointFactory():PreviewViewMeteringPointFactory{
        return meteringPointFactory;
    }

    fun setMPreviewViewMeteringPointFactory(factory: PreviewViewMeteringPointFactory) {
        meteringPointFactory = factory
    }

    fun setMRunnable(runnable: Runnable?) {
        mRunnable = runnable
    }

    fun getMRunnable(): Runnable? {
        return mRunnable
    }

    /**
     * Returns the view's own size in pixels, which is 0 before the first layout.
     */
    fun getCameraPreviewWidth(): Int {
        return width
    }

    fun getCameraPreviewHeight(): Int {
        return height
    }

    /**
     * previewAngle runs last because it rotates the matrix of the render just created, and the
     * width and height are copied before the render is handed to the base view.
     */
    fun setupRender() {
        fboRender = CameraFBORender(context)
        Log.i(tag, "cameraPreviewWidth ${getCameraPreviewWidth()} ,cameraPreviewHeight ${getCameraPreviewHeight()}")
        fboRender?.previewWidth = getCameraPreviewWidth()
        fboRender?.previewHeight = getCameraPreviewHeight()
        fboRender?.onSurfaceListener = this
        super.setSurfaceRender(fboRender)
        super.setRenderMode(1)
        previewAngle(context)
    }

    /**
     * Each new camera frame requests one redraw.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        super.requestRender()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Rebuilding the render here gives it the new width and height.
        setupRender()
    }

    override fun onSurfaceCreate(surfaceTexture: SurfaceTexture?, fboTextureId: Int) {
        this.textureId = fboTextureId
    }

    /**
     * 保持预览方向
     * @param context
     */

    fun previewAngle(context: Context) {
        // 获得手机的方向
        val rot = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRotation()
        // Resetting to identity first makes the result depend only on the current rotation and
        // camera, not on earlier calls.
        fboRender?.let {
            Matrix.setIdentityM(
                it.mvpMatrix,
                0
            )
        }

        // rot is one of the Surface.ROTATION_* values 0-3 (0°, 90°, 180°, 270°); where a branch
        // applies two rotations, their order matters, because rotations about different axes do
        // not commute.
        when (rot) {
            0 // 以长边手机为基准
            -> if (backCamera) { // 后置
                fboRender?.rotate(90f, 0f, 0f, 1f)// 沿着Z轴 逆时针选择90度
                fboRender?.rotate(180f, 1f, 0f, 0f)// 沿着X轴 逆时针选择180度
            } else { // 前置
                fboRender?.rotate(90f, 0f, 0f, 1f)// 沿着Z轴 逆时针选择90度
            }

            1 // 以长边手机为基准
            -> if (backCamera) { // 后置
                fboRender?.rotate(180f, 0f, 0f, 1f)// 沿着Z轴 逆时针选择180度
                fboRender?.rotate(180f, 0f, 1f, 0f) // 沿着Y轴 逆时针选择180度
            } else {
                fboRender?.rotate(90f, 0f, 0f, 1f)// 沿着Z轴 逆时针选择90度
            }

            2 // 以长边手机为基准
            -> if (backCamera) { // 后置
                fboRender?.rotate(90f, 0f, 0f, 1f)// 沿着Z轴 逆时针选择90度
                fboRender?.rotate(180f, 0f, 1f, 0f) // 沿着Y轴 逆时针选择180度
            } else {
                fboRender?.rotate(-90f, 0f, 0f, 1f)// 沿着Z轴 顺时针选择90度
            }

            3 -> if (backCamera) {
                fboRender?.rotate(180f, 0f, 1f, 0f) // 沿着Y轴 逆时针选择180度
            } else {
                fboRender?.rotate(0f, 0f, 0f, 1f)// 沿着Z轴 旋转0度
            }
        }
    }

    fun setCameraMode(cameraMode:String,) {
        fboRender?.eventName = cameraMode
    }


    /**
     * backCamera is set first so the setupRender call picks the matching orientation; the preview
     * runnable is torn down before the render is replaced and started again after the size is
     * passed on.
     */
    fun switchCamera(isBack: Boolean){
        backCamera = isBack
        destroyPreviewRunnable()
        setupRender()
        setPreviewWidthHeight(getCameraPreviewWidth(),getCameraPreviewHeight())
        initPreviewRunnable()
    }

    /**
     * Releases only the current render; fboRender still points to it afterwards.
     */
    fun unBind(){
        fboRender?.release()
    }
}
