/*
 * Binds the special gallery preview layout to a position, two adapters, a camera view model, a
 * preview view model and a click event holder. Each setter stores its value, sets one bit in
 * dirtyFlags under a lock and requests a rebind. Three observed LiveData values set the low bits
 * through onFieldChange. executeBindings() then takes and clears all the bits at once and updates
 * only the views whose masks match. Clicks on five views all route through
 * _internalCallbackOnClick by index: they open an edit dialog, return the checked media as JSON in
 * an activity result, confirm, or toggle the current page's check number in the PreviewViewModel.
 */
package com.alibaba.ib.camera.mark.databinding

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import album.ui.listeners.SpecialGalleryConfirmTask
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.EditPhotoCallback
import com.alibaba.ib.camera.mark.biz.album.ui.SpecialGalleryFragment
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.CheckAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * The 3 passed to the superclass is the number of observed fields, matching local field ids 0 to 2
 * in onFieldChange. The os array slots fill the superclass views in constructor order.
 */
class FragmentSpecialGalleryBindingImpl private constructor(
        component: DataBindingComponent?, view: View, os: Array<Any?>
) : FragmentSpecialGalleryBinding(component, view, 3,
        os[6] as ImageView, os[8] as ConstraintLayout, os[5] as RecyclerView, os[11] as View, os[1] as View, os[2] as ViewPager2), OnClickListener.Listener {

    /**
     * mapBindings fills a 12-slot array from the layout. sViewsWithIds places the v_bottom_bg view
     * in slot 11, which is then passed on as the fourth superclass view.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view,
            ViewDataBinding.mapBindings(component, view, 12, null, sViewsWithIds))

    /**
     * Holds one bit per input, read and cleared by executeBindings(). The -1 is replaced by
     * invalidateAll() before the init block ends.
     */
    var dirtyFlags: Long = -1

    /**
     * These views are taken from fixed mapBindings slots in init and are used only in
     * executeBindings().
     */
    val rootLayout3: ConstraintLayout
    val checkNumText: TextView
    val videoTagView: TextView
    val titleText: TextView
    val doneButton: ImageView
    val checkRingView: View
    /**
     * Each listener wraps this binding with an index, and a click calls back into
     * _internalCallbackOnClick with that index.
     */
    val saveListener: android.view.View.OnClickListener?
    val checkListener: android.view.View.OnClickListener?
    val backListener: android.view.View.OnClickListener?
    val editListener: android.view.View.OnClickListener?
    val closeListener: android.view.View.OnClickListener?

    init {
        // Each mapped view's tag is reset to null once mapBindings has located it.
        imageView.tag = null
        rootLayout.tag = null
        rootLayout3 = os[0] as ConstraintLayout
        rootLayout3.tag = null
        checkNumText = os[10] as TextView
        checkNumText.tag = null
        videoTagView = os[3] as TextView
        videoTagView.tag = null
        titleText = os[4] as TextView
        titleText.tag = null
        doneButton = os[7] as ImageView
        doneButton.tag = null
        checkRingView = os[9] as View
        checkRingView.tag = null
        recyclerView.tag = null
        dividerView.tag = null
        viewPager.tag = null
        // Stores this binding on the root view under the library's dataBinding id, so the binding
        // can be looked up from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // The indices select the onClick branch: 1 edit on videoTagView, 2 save on titleText, 3 on
        // imageView, 4 on doneButton, 5 check toggle on rootLayout.
        saveListener = OnClickListener(this, 2)
        checkListener = OnClickListener(this, 5)
        backListener = OnClickListener(this, 3)
        editListener = OnClickListener(this, 1)
        closeListener = OnClickListener(this, 4)
        // Must run after the listeners are assigned, because the first binding pass attaches them
        // to their views.
        invalidateAll()
    }

    /**
     * Routes a variable id to its typed setter and returns false for ids this layout does not use.
     * For example, id 28 goes to setPosition. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (28 == variableId) {
            setPosition(value as Int?)
        } else if (6 == variableId) {
            setCheckAdapter(value as CheckAdapter?)
        } else if (7 == variableId) {
            setEvent(value as SpecialGalleryFragment.Event?)
        } else if (2 == variableId) {
            setGalleryAdapter(value as GalleryAdapter?)
        } else if (5 == variableId) {
            setCameraViewModel(value as CameraViewModel?)
        } else if (13 == variableId) {
            setPreviewViewModel(value as PreviewViewModel?)
        } else {
            return false
        }
        return true
    }


    /**
     * The gallery adapter bit 0x40 is tested only by the 0x248 mask, so a new adapter rebinds only
     * the pager.
     */
    override fun setGalleryAdapter(galleryAdapter: GalleryAdapter?) {
        this.galleryAdapter = galleryAdapter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Bit 0x80 is part of mask 0x284, so a new model re-registers the ultraWideEnabled observer
     * and recomputes the button and divider visibility.
     */
    override fun setCameraViewModel(model: CameraViewModel?) {
        this.cameraViewModel = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    /**
     * Bit 0x10 belongs to mask 0x210, which swaps the recycler view's adapter.
     */
    override fun setCheckAdapter(checkAdapter: CheckAdapter?) {
        this.checkAdapter = checkAdapter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    override fun setEvent(event: SpecialGalleryFragment.Event?) {
        this.event = event
        synchronized(this) {
            // Event is read only when a view is clicked, so no mask in executeBindings() tests 0x20.
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    /**
     * Bit 0x100 appears in both the 0x301 and 0x302 masks, so a new model re-registers both the
     * confirmText and currentMedia observers.
     */
    override fun setPreviewViewModel(model: PreviewViewModel?) {
        this.previewViewModel = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x100L
        }
        notifyPropertyChanged(13)
        requestRebind()
    }

    /**
     * Bit 0x8 only drives bindPagerAdapter. A null position later unboxes to page 0.
     */
    override fun setPosition(position: Int?) {
        this.position = position
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * Every branch reads this.event, so a click before setEvent does nothing.
     */
    override fun _internalCallbackOnClick(index: Int, view: View) {
        when (index) {
            // open the edit dialog for the current page
            1 -> {
                val event = this.event
                event?.let {
                    TrackerP.trackCustomPairs("preview_editor_click")
                    val previewViewModel = event.fragment.previewViewModel
                    val galleryList = previewViewModel.selectedMedia
                    val mediaStoreModel =
                            galleryList[event.fragment.lastPagePosition] as MediaStoreModel
                    // The dialog and its callback share the same model instance. The dialog is
                    // shown on the activity's support fragment manager with the tag "EditDialog".
                    val editDialog: BaseDialog =
                            EditDialog(mediaStoreModel, EditPhotoCallback(event.fragment, mediaStoreModel))
                    editDialog.show(event
                            .fragment.requireActivity().supportFragmentManager, "EditDialog")
                }
            }
            // hand the checked media back to the capture page, or confirm otherwise
            2 -> {
                val event = this.event
                event?.let {
                    TrackerP.trackCustomPairs("preview_saving_click")
                    // Only an IBCaptureActivity host receives the result list. Any other host goes
                    // through the confirm task instead.
                    if (event.fragment.requireActivity() is IBCaptureActivity) {
                        val intent = Intent()
                        val checkListStores: MutableList<ChooseMediaModel> = ArrayList()
                        // While previewing, entries with checkNum 0 are skipped. For example,
                        // check numbers 1, 0, 2 yield two entries. Outside preview, every
                        // mediaList entry is returned.
                        for (mediaStoreModel in event.fragment.previewViewModel.mediaList) {
                            if (event.fragment.previewViewModel.isPreviewing && mediaStoreModel.checkNum == 0) continue
                            val checkStoreModel = ChooseMediaModel()
                            // 如果是线上地址, 则返回当前地址
                            if (mediaStoreModel.accessUrl?.mediaUrl?.startsWith("http") == true) {
                                // The key goes to accessUrl and the full mediaUrl to
                                // signAccessUrl; a null key or URL becomes "".
                                checkStoreModel.accessUrl = mediaStoreModel.accessUrl?.key ?: ""
                                checkStoreModel.signAccessUrl = mediaStoreModel.accessUrl?.mediaUrl ?: ""
                                checkStoreModel.thumbUrl = mediaStoreModel.thumbUrl?.key ?: ""
                                checkStoreModel.signThumbUrl = mediaStoreModel.thumbUrl?.mediaUrl ?: ""
                            } else { // 本地链接则统一使用本地路径
                                // The URL is parsed as a Uri and turned into a path by
                                // MediaFile.getPathFromUri. That one path is then copied into all
                                // four fields.
                                checkStoreModel.accessUrl = MediaFile.getPathFromUri(event
                                        .fragment.requireContext(), Uri.parse(mediaStoreModel.accessUrl?.mediaUrl.toString()))
                                checkStoreModel.signAccessUrl = checkStoreModel.accessUrl
                                checkStoreModel.thumbUrl = checkStoreModel.accessUrl
                                checkStoreModel.signThumbUrl = checkStoreModel.accessUrl
                            }
                            checkListStores.add(checkStoreModel)
                        }
                        // setResult must come before finish() so the list travels back to the
                        // caller under "checkList".
                        intent.putExtra("checkList", JSON.toJSONString(checkListStores))
                        event.fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
                        event.fragment.requireActivity().finish()
                    } else {
                        // The task runs later on the main thread, after this click handler has
                        // returned.
                        Handler(Looper.getMainLooper())
                                .post(SpecialGalleryConfirmTask(event.fragment))
                    }
                }
            }
            // Branches 3 and 4 do the same thing.
            3 -> event?.confirm()
            4 -> event?.confirm()
            // toggle the check state of the current page
            5 -> this.event?.let {
                // Toggles the media shown on the current pager page and keeps check numbers
                // consecutive from 1.
                val previewViewModel = it.fragment.previewViewModel
                val galleryList = previewViewModel.selectedMedia
                val mediaStoreModel =
                        galleryList[it.fragment.lastPagePosition] as MediaStoreModel
                if (!previewViewModel.isPreviewing) {
                    // Outside preview, mediaList is the ordered selection. Unchecking the item
                    // numbered 2 among 1, 2, 3 moves 3 down to 2 and removes the item.
                    if (previewViewModel.mediaList.indexOf(mediaStoreModel) > -1) {
                        for (item in previewViewModel.mediaList) {
                            if (item.checkNum > mediaStoreModel.checkNum) {
                                item.checkNum -= 1
                            }
                        }
                        mediaStoreModel.checkNum = 0
                        previewViewModel.mediaList.remove(mediaStoreModel)
                    } else {
                        TrackerP.trackCustomPairs("preview_select_click")
                        // The new item takes the next number. With two items selected, it gets 3.
                        mediaStoreModel.checkNum = previewViewModel.mediaList.size + 1
                        previewViewModel.mediaList.add(mediaStoreModel)
                    }
                    previewViewModel.setSelectedCount(previewViewModel.mediaList.size)
                } else {
                    // In preview, items stay in mediaList and only checkNum changes, so the
                    // renumbering works the same as above.
                    if (mediaStoreModel.checkNum != 0) {
                        for (item in previewViewModel.mediaList) {
                            if (item.checkNum > mediaStoreModel.checkNum) {
                                item.checkNum -= 1
                            }
                        }
                        mediaStoreModel.checkNum = 0
                    } else {
                        // Unchecked items remain in the list, so the next number is the highest
                        // checkNum plus one rather than the list size. For example, 1, 0, 2 gives
                        // 3.
                        var count = 0
                        for (item in previewViewModel.mediaList) {
                            if (item.checkNum > count) {
                                count = item.checkNum
                            }
                        }
                        mediaStoreModel.checkNum = count + 1
                        TrackerP.trackCustomPairs("preview_select_click")
                    }
                    // The selected count includes only items with a nonzero checkNum.
                    var count = 0
                    for (item in previewViewModel.mediaList) {
                        if (item.checkNum > 0) {
                            count++
                        }
                    }
                    previewViewModel.setSelectedCount(count)
                }
                // Posting currentMedia fires field 1, which sets bit 0x2, and the next binding
                // pass redraws the check ring and number. The adapter refresh then updates the
                // list.
                previewViewModel.currentMedia.postValue(mediaStoreModel)
                it.fragment.checkAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The bits are copied and zeroed under the lock, so any change made during this pass sets new
     * bits and triggers another pass.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // The variables are read once into locals, so the whole pass uses one consistent set of
        // values.
        val positionInt = this.position
        val checkAdapter = this.checkAdapter
        val galleryAdapter = this.galleryAdapter
        val cameraViewModel = this.cameraViewModel
        val previewViewModel = this.previewViewModel
        var fieldIsCheckSelected = false
        var isVideo = false
        var positionI = 0
        var isUltraWide = false
        var isNotUltraWide = false
        var confirmText: String? = null
        var checkNumStr: String? = null
        var checkModelDraw: Drawable? = null
        // Bits 0x1, 0x2 and 0x4 come from the LiveData fields, 0x8 to 0x100 from the setters, and
        // 0x200 from invalidateAll(). The mask 0x248 is 0x200, galleryAdapter 0x40 and position 0x8, so the
        // pager is rebound on the first pass or when either of those two is set.
        if (dirtyFlags and 0x248L != 0L) {
            // safeUnbox turns a null position into 0.
            positionI = ViewDataBinding.safeUnbox(positionInt)
        }
        // 0x284 is 0x200, camera model 0x80 and ultraWideEnabled 0x4.
        if (dirtyFlags and 0x284L != 0L) {
            // read cameraViewModel.ultraWideEnabled
            val ultraWideLiveData = cameraViewModel?.ultraWideEnabled
            // Registers or replaces the observer on local field 2. A null model clears it and
            // leaves isUltraWide false.
            updateLiveDataRegistration(2, ultraWideLiveData)
            isUltraWide = ViewDataBinding.safeUnbox(ultraWideLiveData?.getValue())
            isNotUltraWide = ViewDataBinding.safeUnbox(!isUltraWide)
        }
        // 0x303 covers the first pass, the preview model and both of its LiveData bits. The inner
        // masks split them into confirmText (0x301) and currentMedia (0x302).
        if (dirtyFlags and 0x303L != 0L) {
            if (dirtyFlags and 0x301L != 0L) {
                val confirmTextLiveData = previewViewModel?.confirmText
                updateLiveDataRegistration(0, confirmTextLiveData)
                confirmText = confirmTextLiveData?.getValue()
            }
            if (dirtyFlags and 0x302L != 0L) {
                val currentMediaLiveData = previewViewModel?.currentMedia
                updateLiveDataRegistration(1, currentMediaLiveData)
                val currentMedia = currentMediaLiveData?.getValue()
                // A null current media leaves checkNum at 0, isVideo false and checkNumStr null,
                // so the unchecked ring is shown.
                var checkNum = 0
                if (currentMedia != null) {
                    isVideo = currentMedia.isVideo
                    checkNumStr = currentMedia.getCheckNumStr()
                    checkNum = currentMedia.checkNum
                }
                // A page counts as checked only when its checkNum is positive.
                if (checkNum > 0) {
                    fieldIsCheckSelected = true
                }
                if (dirtyFlags and 0x302L != 0L) {
                    dirtyFlags = dirtyFlags or if (fieldIsCheckSelected) 0x800L else 0x400L
                }
                // The ring drawable is loaded through checkRingView's context, so it is resolved
                // against that view's theme.
                checkModelDraw = AppCompatResources.getDrawable(checkRingView.context,
                        if (fieldIsCheckSelected) R.drawable.ic_checked_ring else R.drawable.ic_unchecked_ring)
            }
        }
        if (dirtyFlags and 0x284L != 0L) {
            // doneButton is shown exactly when imageView and dividerView are hidden.
            ViewBindingAdapters.setVisible(imageView, isUltraWide)
            ViewBindingAdapters.setVisible(doneButton, isNotUltraWide)
            ViewBindingAdapters.setVisible(dividerView, isUltraWide)
        }
        // Only invalidateAll() sets 0x200, so listeners, recycler setup and the page limit are applied once,
        // not on each data change.
        if (dirtyFlags and 0x200L != 0L) {
            imageView.setOnClickListener(backListener)
            rootLayout.setOnClickListener(checkListener)
            videoTagView.setOnClickListener(editListener)
            titleText.setOnClickListener(saveListener)
            doneButton.setOnClickListener(closeListener)
            // The recycler setup and the page limit are applied only on the first pass.
            ViewBindingAdapters.setupRecyclerView(recyclerView)
            // Keeps one page on each side of the visible page alive in the pager.
            viewPager.offscreenPageLimit = 1
        }
        if (dirtyFlags and 0x302L != 0L) {
            // rootLayout and videoTagView both take their visibility from the current media's
            // isVideo.
            ViewBindingAdapters.setVisible(rootLayout, isVideo)
            TextViewBindingAdapter.setText(checkNumText, checkNumStr)
            ViewBindingAdapters.setVisible(videoTagView, isVideo)
            checkRingView.background = checkModelDraw
        }
        if (dirtyFlags and 0x301L != 0L) {
            TextViewBindingAdapter.setText(titleText, confirmText)
        }
        // 0x210 is the first-pass bit plus the checkAdapter bit.
        if (dirtyFlags and 0x210L != 0L) {
            recyclerView.adapter = checkAdapter
        }
        if (dirtyFlags and 0x248L != 0L) {
            // The adapter and the start position are passed together, so a change to either
            // rebinds both.
            ViewBindingAdapters.bindPagerAdapter(viewPager, galleryAdapter, positionI)
        }
    }

    /**
     * Returns true from init until the first executeBindings() pass clears the 0x200 bit.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites the initial -1 with 0x200 alone. Every mask in executeBindings() includes 0x200,
            // so the first pass binds every view.
            dirtyFlags = 0x200L
        }
        requestRebind()
    }

    /**
     * The ids match the updateLiveDataRegistration calls in executeBindings(): 0 confirmText, 1 currentMedia, 2
     * ultraWideEnabled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangePreviewViewModelConfirmText(`object`,
                    fieldId)
            1 -> return onChangePreviewViewModelCurrentMedia(`object`,
                    fieldId)
            2 -> return onChangeCameraViewModelUltraWide(`object`,
                    fieldId)
        }
        return false
    }

    /**
     * LiveData listeners report fieldId 0. The method sets the confirmText bit and returns true so
     * a rebind follows; any other fieldId is ignored.
     */
    private fun onChangePreviewViewModelConfirmText(
            previewViewModelConfirmText: Any?,
            fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 0x2, which the 0x302 mask uses to refresh the check ring, number and video
     * visibility.
     */
    private fun onChangePreviewViewModelCurrentMedia(
            previewViewModelCurrentMedia: Any?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 0x4, which the 0x284 mask uses to recompute the image, done button and divider
     * visibility.
     */
    private fun onChangeCameraViewModelUltraWide(cameraViewModelUltraWide: Any?,
                                                 fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Lists the views that mapBindings finds by resource id rather than by binding tag.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Slot 11 matches the os[11] view passed to the superclass.
            sViewsWithIds.put(R.id.v_bottom_bg, 11)
        }
    }
}
