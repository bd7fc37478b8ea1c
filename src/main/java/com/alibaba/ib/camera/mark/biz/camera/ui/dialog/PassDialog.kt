/*
 * Shows a full-screen preview of a captured photo on which the user can draw brush strokes or
 * place text before saving. newInstance fills the public fields, and onViewCreated builds a
 * DoodleView over sourceBitmap and wires the buttons. It also sets up a selection listener that
 * swaps pen, color and size while an item is selected, and launches a coroutine that renders
 * watermarkView into watermarkBitmap, scaled to the capture resolution. The shutter button calls
 * DoodleView.save, whose onSaved callback passes photoPath, the drawn bitmap and watermarkBitmap
 * to onMergeCallback and then dismisses. Every dismissal runs onDismissCallback and empties the
 * container layout.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.UseCase
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleTouchDetector
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodlePen
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleSelectableItem
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleShape
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener.CustomDoodleOnTouchGestureListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener.DoodleOnTouchGestureListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.view.DoodleView
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

import common.utils.ViewBindingAdapters

import androidx.core.view.drawToBitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fields below are filled by newInstance before show and are not restored from
 * savedInstanceState, so an instance created without them finds sourceBitmap null and closes
 * itself in onViewCreated.
 */
class PassDialog : BaseDialog(R.layout.dialog_pass) {
    /**
     * Rendered into watermarkBitmap by the coroutine in onViewCreated; it needs a positive width
     * and height at that point, otherwise a 1x1 bitmap is used instead.
     */
    var watermarkView: View? = null
    /**
     * Only its attachedSurfaceResolution is read; when that is null, watermarkBitmap is left null.
     */
    var captureUseCase: UseCase? = null
    /**
     * Created in onViewCreated; the selection listener reads its selectedItem to decide whether to
     * restore the saved pen settings.
     */
    var doodleTouchListener: CustomDoodleOnTouchGestureListener? = null
    /**
     * Last item reported as selected; it decides whether selecting a text item opens the editor.
     */
    var selectedItem: IDoodleSelectableItem? = null
    /**
     * Receives photoPath, the annotated bitmap and watermarkBitmap; it is called only from onSaved
     * when the saved bitmap is not null.
     */
    var onMergeCallback: ((path: String, bitmap: Bitmap, watermarkBitmap: Bitmap?) -> Unit)? =
        null
    /**
     * Runs on every dismissal, including cancel, reject and the error paths.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Holds the KEY_TAKE_FIRST flag that limits the guide animation to the first time it is seen.
     */
    val preferences: SharedPreferences =
        IBApplication.instance.getSharedPreferences(
            "defaultcom.alibaba.ib.camera.mark",
            Context.MODE_PRIVATE
        )
    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppDialogTheme)
    }
    override fun onDismiss(dialog: DialogInterface) {
        MPLogger.debug(TAG,"PassDialog dismiss")
        // The caller is notified before the container layout is cleared.
        onDismissCallback?.invoke()
        // Clears the container layout, which is the layout handed to updateWatermark in
        // onViewCreated.
        view?.findViewById<ConstraintLayout>(R.id.container)?.removeAllViews()
        super.onDismiss(dialog)
    }
    override fun onStart() {
        super.onStart()
        // Makes the window fill the screen, and the transparent background lets the layout's own
        // backgrounds show through.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    /**
     * The photo being annotated; a null or recycled bitmap aborts onViewCreated.
     */
    var sourceBitmap: Bitmap? = null
    var doodleView: DoodleView? = null
    var cameraViewModel: CameraViewModel? = null
    var watermarkViewModel: WatermarkViewModel? = null
    /**
     * Stays null until the coroutine in onViewCreated assigns it, and stays null if no capture
     * resolution or screen width is known.
     */
    var watermarkBitmap: Bitmap? = null

    @SuppressLint("CutPasteId", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reject and cancel both dismiss without saving, so onMergeCallback is not called.
        requireView().findViewById<ImageView>(R.id.iv_reject).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        // 点击保存回调
        requireView().findViewById<ImageView>(R.id.ibtn_shutter).setOnClickListener { doodleView?.save() }
        //手写
        requireView().findViewById<View>(R.id.v_pen).setOnClickListener { selectPen(DoodlePen.BRUSH) }
        //文本
        requireView().findViewById<View>(R.id.v_text).setOnClickListener { selectPen(DoodlePen.TEXT) }

        // Initial highlight matches the BRUSH pen set on doodleView further down.
        requireView().findViewById<TextView>(R.id.tv_text).isSelected = false
        requireView().findViewById<ImageView>(R.id.iv_text).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_pen).isSelected = true
        requireView().findViewById<ImageView>(R.id.iv_pen).isSelected = true
        if (sourceBitmap == null || sourceBitmap!!.isRecycled) {
            // The dismissal is posted to the current looper so it runs after onViewCreated
            // returns, not inside it.
            Looper.myLooper()?.let { Handler(it).post { dismissAllowingStateLoss() } }
            TrackerP.trackCustomPairs("preview_image_error")
            return
        }
        doodleView = DoodleView(context, sourceBitmap, true, object : IDoodleListener {
            // Shows the reset control as active when there is at least one item to undo, and grays
            // it out otherwise.
            override fun onItemCountChanged() {
                val itemCount = doodleView?.itemCount
                if (itemCount!! > 0) {
                    requireView().findViewById<ImageView>(R.id.iv_reset).setImageResource(R.drawable.ic_reset)
                    requireView().findViewById<TextView>(R.id.tv_reset).setTextColor(resources.getColor(R.color.text_black))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_reset).setImageResource(R.drawable.ic_reset_un)
                    requireView().findViewById<TextView>(R.id.tv_reset).setTextColor(resources.getColor(R.color.text_gray))
                }
            }
            override fun onSaved(
                doodle: IDoodle?,
                bitmap: Bitmap?,
                runnable: Runnable?
            ) {
                // A null bitmap means saving failed: a toast is shown, the step error is tracked,
                // and the dialog closes without calling onMergeCallback.
                val flag = bitmap == null
                if (flag) {
                    ShowToast.show("拍照失败，请稍后重试")
                    TrackerP.trackStepError(
                        "modify_photo_failure",
                        "mergePhoto",
                        "",
                        "doodleViewToBitmap",
                        ""
                    )
                    dismissAllowingStateLoss()
                    return
                }
                val allItem = doodle?.allItem
                val itemCount = allItem?.size
                // The pan event is tracked only when the user actually added at least one item.
                itemCount?.let { count ->
                    if (count > 0) {
                        MPLogger.debug(TAG,"zoom:avager-> $itemCount")
                        TrackerP.trackCustomPairs("preview_image_pan")
                    }
                }
                // photoPath comes from the companion object and is shared by all instances;
                // watermarkBitmap is whatever the coroutine has produced so far.
                onMergeCallback?.invoke(photoPath, bitmap!!, watermarkBitmap)
                dismissAllowingStateLoss()
            }
            override fun onReady(doodle: IDoodle?) {
            }
        })
        // The flag is written synchronously with commit before the animation starts, so the guide
        // plays only while the stored value is still the default 0.
        if (preferences.getInt(KEY_TAKE_FIRST, 0) == 0) {
            preferences.edit().putInt(KEY_TAKE_FIRST, 1).commit()
            val view = requireView().findViewById<ImageView>(R.id.iv_guide)
            if (view.drawable is AnimationDrawable) {
                val rocketAnimation: AnimationDrawable = view.drawable as AnimationDrawable
                if (!rocketAnimation.isRunning) {
                    rocketAnimation.start()
                    // The guide view is hidden 1400 ms later, and only when this call has just
                    // started the animation.
                    requireView().findViewById<ImageView>(R.id.iv_guide)
                        ?.postDelayed({ view.visibility = View.GONE }, 1400L)
                }
            }
        }
        doodleTouchListener =
            CustomDoodleOnTouchGestureListener(
                doodleView,
                object : DoodleOnTouchGestureListener.ISelectionListener {
                    // These keep the doodle's own pen, color and size from before the first
                    // selection; the null checks stop later selections from overwriting them until
                    // they are restored.
                    var pen: IDoodlePen? = null
                    var color: IDoodleColor? = null
                    var size: Float? = null
                    override fun onCreateSelectableItem(
                        doodle: IDoodle?,
                        x: Float,
                        y: Float
                    ) {
                        // Tapping empty space creates an item only in TEXT mode; in brush mode the
                        // tap is ignored here.
                        if (doodle?.pen != DoodlePen.TEXT) {
                            return
                        }
                        doodleTouchListener?.setSelectedItem(null)
                        // The current selection is cleared first, and the text input opens 100 ms
                        // later on the main looper at the tapped coordinates.
                        Handler(Looper.getMainLooper()).postDelayed({
                            doodle?.let { createDoodleText(null, it, x, y) }
                        }, 100L)
                    }

                    override fun onSelectedItem(
                        doodle: IDoodle?,
                        item: IDoodleSelectableItem?,
                        selected: Boolean
                    ) {
                        // For example, while drawing with a red brush, selecting a text item saves
                        // BRUSH and red and loads the item's pen, color and size; deselecting
                        // later puts BRUSH and red back.
                        if (selected) {
                            if (pen == null) {
                                pen = doodle?.pen
                            }
                            if (color == null) {
                                color = doodle?.color
                            }
                            if (size == null) {
                                size = doodle?.size
                            }
                            doodleView?.isEditMode = true
                            doodle?.pen = item?.pen
                            doodle?.color = item?.color
                            // Falls back to 1.0f only when item is null.
                            doodle?.size = item?.size ?: 1.0f
                            if (item is CustomDoodleText && doodle != null) {
                                // The editor opens when the same text item is tapped again or when
                                // nothing was selected before; moving the selection straight from
                                // another item only selects it.
                                if (selectedItem == item || selectedItem == null) {
                                    // The -1 coordinates are never used, because createDoodleText
                                    // only reads x and y when creating a new item.
                                    createDoodleText(item, doodle, -1.0f, -1.0f)
                                }
                            }
                            selectedItem = item
                        } else {
                            // Restores the saved settings only once the touch listener holds no
                            // selection; afterwards the fields are reset to null so the next
                            // selection captures them again.
                            if (doodleTouchListener?.selectedItem == null) {
                                selectedItem = null
                                pen?.let {
                                    doodle?.pen = it
                                    pen = null
                                }
                                color?.let {
                                    doodle?.color = it
                                    color = null
                                }
                                size?.let {
                                    doodle?.size = it
                                    size = null
                                }
                            }
                        }
                    }
                })
        val detector = DoodleTouchDetector(context, doodleTouchListener)
        if (doodleView != null) {
            doodleView!!.setDefaultTouchDetector(detector)
            // Start state: free-hand red brush, matching the pen highlight set earlier.
            doodleView!!.pen = DoodlePen.BRUSH
            doodleView!!.shape = DoodleShape.HAND_WRITE
            doodleView!!.color = DoodleColor(Color.RED)
        }
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE)
        var deviceWidth = 0
        if (windowManager is WindowManager) {
            val defaultDisplay = windowManager.defaultDisplay
            deviceWidth = defaultDisplay.width
        }
        // scale is bitmap pixels per screen pixel; a 3000 px wide photo on a 1080 px wide display
        // gives about 2.78.
        val scale = sourceBitmap!!.getWidth().toFloat() / deviceWidth
        view.findViewById<FrameLayout>(R.id.fl_pass).addView(
            doodleView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // For landscape photos the frame height is set to bitmap height / scale, keeping the
        // photo's aspect ratio; for example, 4000x3000 on a 1080 px display gives a scale of about
        // 3.70 and a height of 810.
        if (sourceBitmap!!.getWidth() > sourceBitmap!!.height) {
            val relayoutParams: ViewGroup.LayoutParams =
                view.findViewById<FrameLayout>(R.id.fl_pass).layoutParams
            relayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            relayoutParams.height = (sourceBitmap!!.height / scale).toInt()
            view.findViewById<FrameLayout>(R.id.fl_pass).layoutParams = relayoutParams
        }
        // 重置
        requireView().findViewById<ImageView>(R.id.iv_reset).setOnClickListener { doodleView?.undo() }
        requireView().findViewById<TextView>(R.id.tv_reset).setOnClickListener { doodleView?.undo() }
        // Lays out the watermark into the container; when cameraViewModel is null, the zoom index
        // falls back to 0.
        watermarkViewModel?.updateWatermark(
            requireContext(),
            requireView().findViewById<ConstraintLayout>(R.id.container),
            IBAccount.getInstance().user?.member?.isHerma() == true,
            cameraViewModel?.zoomIndex ?: 0,
            null,
            false,
            false
        )
        try {
            // Runs on the main dispatcher, so the block starts after onViewCreated has returned
            // and watermarkView has had a chance to be laid out.
            CoroutineScope(Dispatchers.Main).launch(block = {
                var bitmap: Bitmap? = null
                val resolution = captureUseCase?.attachedSurfaceResolution
                if (resolution != null) {
                    // A missing or unmeasured view is tracked with its current size, and a 1x1
                    // ARGB_8888 bitmap stands in so that watermarkBitmap is not null.
                    if (watermarkView == null ||
                        watermarkView!!.width <= 0 ||
                        watermarkView!!.height <= 0
                    ) {
                        TrackerP.trackEvent(
                            "30001",
                            "watermark_view_error",
                            hashMapOf(
                                "aem" to hashMapOf(
                                    "c2" to "${watermarkView?.width} ${watermarkView?.height}"
                                )
                            )
                        )
                        bitmap =
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    } else {
                        val watermarkBitmap = watermarkView!!.drawToBitmap()
                        if (watermarkBitmap == null) {
                            bitmap =
                                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        } else {
                            val widthPixels = watermarkView!!.context?.resources?.displayMetrics?.widthPixels
                            if (widthPixels != null) {
                                // The watermark is scaled by capture height over screen width; a
                                // capture height of 3000 on a 1080 px wide screen gives about
                                // 2.78, so a 1080x200 view becomes about 3000x556.
                                val scale = resolution.height.toFloat() / widthPixels
                                val message = StringBuilder()
                                    .append("captureWatermarkBitmap: ")
                                    .append(resolution.height.toFloat())
                                    .append('/')
                                    .append(widthPixels)
                                    .append(" = ")
                                    .append(scale)
                                    .toString()
                                MPLogger.debug("PhotoManager", message)
                                val matrix = Matrix()
                                matrix.postScale(scale, scale)
                                // A filtered, scaled copy is made with the matrix, and the
                                // unscaled rendering is then recycled.
                                bitmap = Bitmap.createBitmap(
                                    watermarkBitmap,
                                    0,
                                    0,
                                    watermarkBitmap.width,
                                    watermarkBitmap.height,
                                    matrix,
                                    true
                                )
                                watermarkBitmap.recycle()
                            }
                        }
                    }
                }
                this@PassDialog.watermarkBitmap = bitmap
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // 切换手写/文本模式
    private fun selectPen(pen: DoodlePen) {
        // Switches the highlight between the text and pen controls and sets the doodle's pen; the
        // highlight and the pen always change together.
        val isText = pen == DoodlePen.TEXT
        requireView().findViewById<TextView>(R.id.tv_text).isSelected = isText
        requireView().findViewById<ImageView>(R.id.iv_text).isSelected = isText
        requireView().findViewById<TextView>(R.id.tv_pen).isSelected = !isText
        requireView().findViewById<ImageView>(R.id.iv_pen).isSelected = !isText
        doodleView?.pen = pen
    }

    // 弹出文字输入框，编辑已有文字或在 (x, y) 处新建文字
    private fun createDoodleText(text: CustomDoodleText?, doodle: IDoodle, x: Float, y: Float) {
        val activity = activity
        // Continues when there is no activity or when the activity is not finishing.
        if (activity == null || !activity.isFinishing) {
            val content = text?.text
            ViewBindingAdapters.showTextInput(
                this.activity,
                if ("点击输入文字" == content) "" else content,
                View.OnClickListener { v ->
                    val input = v.tag as String?
                    if (text != null) {
                        // An existing item takes the new text as given, even an empty one; a new
                        // item is added only for non-empty input, using the doodle's current size
                        // and a copy of its color.
                        text.text = input
                    } else if (!input.isNullOrEmpty()) {
                        doodle.addItem(CustomDoodleText(doodle, input, doodle.size, doodle.color.copy(), x, y))
                    }
                    // Redraws the doodle in both cases so the change becomes visible.
                    doodle.refresh()
                },
                null
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val find =
            manager.findFragmentByTag(tag)
        // Any PassDialog already registered under the same tag is dismissed and removed, and this
        // instance is also removed before showing, so only one preview remains under that tag.
        if (find != null && find is PassDialog) {
            find.dismissAllowingStateLoss()
            manager.beginTransaction().remove(find).commit()
        }
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    companion object {
        /**
         * Shared by all instances; onSaved passes its value at the moment of saving to
         * onMergeCallback.
         */
        var photoPath: String = ""
        private const val TAG: String = "PassDialog"

        /**
         * 拍照预览：带上拍到的图、水印视图和拍照用例，合成与关闭时回调调用方
         */
        fun newInstance(
            cameraViewModel: CameraViewModel,
            watermarkViewModel: WatermarkViewModel,
            sourceBitmap: Bitmap,
            watermarkView: View?,
            captureUseCase: UseCase?,
            onMerge: (path: String, bitmap: Bitmap, watermarkBitmap: Bitmap?) -> Unit,
            onDismiss: () -> Unit
        ): PassDialog = PassDialog().also {
            // Copies everything onViewCreated and the callbacks need onto the new instance; these
            // fields must be set before show.
            it.cameraViewModel = cameraViewModel
            it.watermarkViewModel = watermarkViewModel
            it.sourceBitmap = sourceBitmap
            it.watermarkView = watermarkView
            it.captureUseCase = captureUseCase
            it.onMergeCallback = onMerge
            it.onDismissCallback = onDismiss
        }
        private const val KEY_TAKE_FIRST: String = "take_first"
    }
}
