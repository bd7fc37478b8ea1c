/*
 * Shows an editing screen where the user paints or adds text over a media item's image, then hands
 * the result to a caller. Two Glide bitmap loads fill the fl_doodle container: the thumbnail goes
 * in as a temporary ImageView, and the full image is wrapped in a DoodleView that replaces it.
 * Toolbar clicks go to listener objects that receive this dialog. When the DoodleView reports a
 * save, a non-null bitmap goes to onPassListener and the dialog dismisses. A selection callback
 * swaps the doodle's pen, colour and size to those of a selected item and restores the earlier
 * values once nothing is selected.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.album.dialog.listener.EditAddTextTask
import app.album.dialog.listener.EditDismissLaterTask
import app.album.dialog.listener.EditDismissListener
import app.album.dialog.listener.EditDismissTask
import app.album.dialog.listener.EditPenModeListener
import app.album.dialog.listener.EditRevertListener
import app.album.dialog.listener.EditSaveListener
import app.album.dialog.listener.EditTextAddListener
import app.album.dialog.listener.EditTextModeListener
import app.album.dialog.listener.EditUndoListener
import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.lifecycle.glide.CustomGlideUrl
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleTouchDetector
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodlePen
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleSelectableItem
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.CustomDoodleText
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleShape
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener.CustomDoodleOnTouchGestureListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener.DoodleOnTouchGestureListener
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.view.DoodleView
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mpaas.mas.adapter.api.MPLogger

/**
 * The bean supplies the thumbnail and full-image URLs, and onPassListener receives the edited
 * bitmap from a successful save.
 */
class EditDialog(bean: MediaStoreModel?, private val onPassListener: (Bitmap) -> Unit) :
    BaseDialog(R.layout.dialog_edit) {

    /**
     * Read once, at the start of onViewCreated. If it is null there, or either of its URLs is
     * null, the dialog closes without loading anything.
     */
    private var mediaStoreModel: MediaStoreModel? = bean
    /**
     * Stays null until the accessUrl bitmap arrives and the DoodleView is built.
     * onItemCountChanged dereferences it with !!, which relies on that callback coming only from
     * the view itself.
     */
    var doodleView: DoodleView? = null
    var doodleTouchListener: CustomDoodleOnTouchGestureListener? = null
    /**
     * Holds the last item reported as selected. It is cleared only when the touch listener has no
     * selection left. The text branch of onSelectedItem reads it to decide whether a tap should
     * open the text input.
     */
    var selectedItem: IDoodleSelectableItem? = null

    companion object {
        /**
         * Compared with fl_doodle's childCount, so zero means the container holds no view yet.
         */
        const val DEFAULT_INT = 0
    }


    /**
     * With no bean and an empty callback there is nothing to edit. This constructor therefore
     * queues an EditDismissLaterTask on the main looper, which runs after construction returns.
     */
    constructor() : this(null, {

    }) {
        Handler(Looper.getMainLooper()).post(EditDismissLaterTask(this))
    }

    @SuppressLint("CutPasteId", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy lets the null checks below smart-cast. The property is a mutable var, so
        // Kotlin cannot smart-cast it directly.
        val mediaStoreModel = mediaStoreModel
        // 完成涂抹
        view.findViewById<ImageFilterView>(R.id.iv_pass).setOnClickListener(EditSaveListener(this))
        view.findViewById<ImageView>(R.id.iv_reset).setOnClickListener(EditUndoListener(this))
        // 重置
        view.findViewById<TextView>(R.id.tv_reset).setOnClickListener(EditRevertListener(this))
        // 返回
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(EditDismissListener(this))
        // 笔模式
        view.findViewById<View>(R.id.v_pen).setOnClickListener(EditPenModeListener(this))
        // T模式
        view.findViewById<View>(R.id.v_text).setOnClickListener(EditTextModeListener(this))

        // 默认选中笔模式
        view.findViewById<TextView>(R.id.tv_text).isSelected = false
        // Both tool indicators start in pen state: text off, pen on. This matches the BRUSH pen
        // set on the DoodleView once the full image loads.
        view.findViewById<ImageView>(R.id.iv_text).isSelected = false

        view.findViewById<TextView>(R.id.tv_pen).isSelected = true
        view.findViewById<ImageView>(R.id.iv_pen).isSelected = true
        // All click listeners are already attached before this check. If the model or either URL
        // is missing, a dismiss task is queued, an error toast is shown and the method returns
        // before any Glide load starts.
        if (mediaStoreModel == null ||
            mediaStoreModel.thumbUrl == null ||
            mediaStoreModel.accessUrl == null
        ) {
            Handler(Looper.getMainLooper()).post(EditDismissTask(this))
            ShowToast.show("初始化照片失败!")
            return
        }
        // 初始化view
        mediaStoreModel.thumbUrl?.let {
            // The thumbnail is a placeholder only. It is added only if fl_doodle is still empty.
            // If the full image arrives first, the DoodleView already occupies the container
            // (childCount is 1), and the late thumbnail is dropped instead of stacked on top.
            buildRequest(it)
                .priority(Priority.IMMEDIATE)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val img = ImageView(context)
                        img.setImageBitmap(resource)
                        if (this@EditDialog.requireView().findViewById<FrameLayout>(R.id.fl_doodle).childCount == DEFAULT_INT) {
                            this@EditDialog.requireView().findViewById<FrameLayout>(R.id.fl_doodle)
                                .addView(img)
                        }
                    }
                })
        }
        // 要涂抹的图片
        mediaStoreModel.accessUrl?.let {
            // The full image arrives separately from the thumbnail and in either order. When it
            // lands, it becomes the drawing surface, and the touch handling is built around it.
            buildRequest(it)
                .priority(Priority.IMMEDIATE)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // 初始化
                        doodleView =
                            DoodleView(context, resource, true, object : IDoodleListener {
                                override fun onReady(doodle: IDoodle?) {
                                }

                                // A null bitmap ends the session: toast, tracking event, dismiss.
                                // onPassListener is not called in that case. The callback Runnable
                                // passed in is not run on either path.
                                override fun onSaved(doodle: IDoodle?, bitmap: Bitmap?, callback: Runnable?) {
                                    if (bitmap == null) {
                                        ShowToast.show("照片保存失败，请稍后重试")
                                        TrackerP.trackPairs(
                                            "30001",
                                            "doodle_view_error",
                                            "msg" to "DoodleView save a null bitmap",
                                            "page" to "EditDialog"
                                        )
                                        dismissAllowingStateLoss()
                                        return
                                    }

                                    // The painting event is tracked and the count logged only when
                                    // the doodle holds at least one item. Saving an untouched
                                    // image passes the bitmap on without that event.
                                    doodle?.allItem?.let {
                                        if (it.size > 0) {
                                            MPLogger.debug("PassDialog", "zoom:avager-> ${it.size}")
                                            TrackerP.trackCustomPairs("preview_photo_painting")
                                        }
                                    }

                                    // The bitmap is delivered before dismissal, so the caller
                                    // receives it while the dialog is still attached.
                                    onPassListener.invoke(bitmap)
                                    dismissAllowingStateLoss()
                                }

                                // Switches the reset icon and label between an active look, for a
                                // count above zero, and a greyed look for zero. Example: adding
                                // the first stroke turns them black, and undoing it turns them
                                // grey again.
                                override fun onItemCountChanged() {
                                    if (doodleView?.getItemCount()!! > 0) {
                                        requireView().findViewById<ImageView>(R.id.iv_reset)
                                            .setImageResource(R.drawable.ic_reset)
                                        requireView().findViewById<TextView>(R.id.tv_reset)
                                            .setTextColor(resources.getColor(R.color.text_black))
                                    } else {
                                        requireView().findViewById<ImageView>(R.id.iv_reset)
                                            .setImageResource(R.drawable.ic_reset_un)
                                        requireView().findViewById<TextView>(R.id.tv_reset)
                                            .setTextColor(resources.getColor(R.color.text_gray))
                                    }
                                }
                            })
                        // 创建文字生成功能
                        doodleTouchListener =
                            CustomDoodleOnTouchGestureListener(doodleView,
                                object :
                                    DoodleOnTouchGestureListener.ISelectionListener {

                                    // These three fields hold the doodle's pen, colour and size
                                    // from before any selection, with null meaning nothing is
                                    // stored. Each is captured only while null. Moving from one
                                    // selected item to another therefore keeps the original values
                                    // instead of the first item's.
                                    private var selectedPen: IDoodlePen? = null
                                    private var selectedColor: IDoodleColor? = null
                                    private var selectedSize: Float? = null

                                    override fun onCreateSelectableItem(
                                        doodle: IDoodle?,
                                        downX: Float,
                                        downY: Float
                                    ) {
                                        // 非T笔模式
                                        if (doodle?.pen != DoodlePen.TEXT) {
                                            return
                                        }

                                        // The current selection is cleared first. An
                                        // EditAddTextTask then carries the tap position and this
                                        // dialog and runs 100 ms later on the main thread.
                                        doodleTouchListener?.setSelectedItem(null)
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            EditAddTextTask(
                                                doodle,
                                                downX,
                                                downY,
                                                this@EditDialog
                                            ), 100
                                        )
                                    }

                                    // Called both when an item gains selection and when it loses
                                    // it. Entry copies the item's drawing settings into the
                                    // doodle, and exit restores the stored ones.
                                    override fun onSelectedItem(
                                        doodle: IDoodle?,
                                        selectedItem: IDoodleSelectableItem?,
                                        selected: Boolean
                                    ) {
                                        // 选中元素
                                        if (selected) {
                                            // 记录原来的笔、颜色和大小
                                            if (this.selectedPen == null) {
                                                this.selectedPen = doodle?.pen
                                            }
                                            if (this.selectedColor == null) {
                                                this.selectedColor = doodle?.color
                                            }
                                            if (this.selectedSize == null) {
                                                this.selectedSize = doodle?.size
                                            }

                                            // Edit mode is switched on, and the doodle takes the
                                            // item's pen, colour and size. The size falls back to
                                            // 1f when the item or its size is null.
                                            doodleView?.setEditMode(true)
                                            doodle?.pen = selectedItem?.pen
                                            doodle?.color = selectedItem?.color
                                            doodle?.size = selectedItem?.size ?: 1f

                                            // 如果是文字
                                            if (selectedItem is CustomDoodleText) {
                                                // The text input opens only on a first selection or
                                                // on re-selecting the same item. Example: tap A with
                                                // nothing recorded and it opens; tap B while A is
                                                // recorded and B is only selected; tap B again and
                                                // it opens.
                                                if (doodle != null && (this@EditDialog.selectedItem == selectedItem || this@EditDialog.selectedItem == null)) {

                                                    // 默认点击输入文字
                                                    val text =
                                                        if ("点击输入文字" == selectedItem.text) {
                                                            ""
                                                        } else {
                                                            selectedItem.text
                                                        }
                                                    // The input is skipped only when a host activity
                                                    // exists and is finishing. The existing item and
                                                    // doodle are handed to EditTextAddListener together
                                                    // with -1f coordinates, unlike the tap coordinates
                                                    // given to EditAddTextTask.
                                                    if (activity == null || !activity!!.isFinishing) {
                                                        // 点击字添加文字
                                                        ViewBindingAdapters.showTextInput(
                                                            activity,
                                                            text,
                                                            EditTextAddListener(
                                                                selectedItem,
                                                                doodle,
                                                                -1f,
                                                                -1f,
                                                                this@EditDialog
                                                            ), null
                                                        )
                                                    }
                                                }
                                            }
                                            // Recorded after the text check, so the comparison
                                            // above sees the item that was selected before this
                                            // tap.
                                            this@EditDialog.selectedItem = selectedItem

                                        } else {
                                            // Restoration happens only once the touch listener
                                            // reports no selected item. Each stored value is
                                            // written back to the doodle and then cleared, so the
                                            // next selection captures fresh settings.
                                            if (doodleTouchListener?.selectedItem == null) {
                                                this@EditDialog.selectedItem = null
                                                // 复原笔
                                                selectedPen?.let {
                                                    doodle?.pen = it
                                                    selectedPen = null
                                                }
                                                selectedColor?.let {
                                                    doodle?.color = it
                                                    selectedColor = null
                                                }
                                                selectedSize?.let {
                                                    doodle?.size = it
                                                    selectedSize = null
                                                }
                                            }
                                        }
                                    }
                                })

                        // 设置触摸检测和默认画笔
                        doodleTouchListener?.let {
                            // The detector routes touches on the DoodleView to the gesture
                            // listener. Defaults are a BRUSH pen, a freehand shape and red, and
                            // these are what the first selection stores and later restores.
                            val touchDetector =
                                DoodleTouchDetector(context, doodleTouchListener)
                            doodleView?.let {
                                it.setDefaultTouchDetector(touchDetector)
                                it.setPen(DoodlePen.BRUSH) // 涂抹笔
                                it.setShape(DoodleShape.HAND_WRITE)
                                // 默认线条颜色
                                it.setColor(DoodleColor(Color.RED))
                            }
                        }
                        // Removes the thumbnail placeholder, or any earlier view, so the
                        // DoodleView is the only child. It then fills the width and wraps its
                        // height.
                        if (requireView().findViewById<FrameLayout>(R.id.fl_doodle).childCount != DEFAULT_INT) {
                            requireView().findViewById<FrameLayout>(R.id.fl_doodle)
                                .removeAllViews()
                        }
                        requireView().findViewById<FrameLayout>(R.id.fl_doodle).addView(
                            doodleView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                })
        }
    }

    /**
     * setStyle must run before the dialog is built, so it sits in onCreate. The normal style with
     * AppDialogTheme applies to the window created later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.AppDialogTheme
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The window exists only once the dialog is shown, so the full-screen size, transparent
     * background and animation are set here and not in onCreate.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.dialog_animation)
    }

    //网络地址封装成glideUrl，其余按Uri加载
    private fun buildRequest(url: MediaUrl): RequestBuilder<Bitmap> {
        // Any URL starting with "http", which covers https too, is loaded through CustomGlideUrl
        // built from the item's key and URL. Every other string is parsed as a Uri, such as a
        // local content or file path.
        val req = Glide
            .with(this).asBitmap()
        return if (url.mediaUrl.startsWith("http")) {
            req.load(CustomGlideUrl(url.key, url.mediaUrl))
        } else
            req.load(Uri.parse(url.mediaUrl))
    }
}
