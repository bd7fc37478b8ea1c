/*
 * Binds the camera screen's layout to three camera view models, a watermark view model, three
 * adapters and an event handler, and passes them down to four included child bindings. Each setter
 * stores its value, ORs one bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings takes a copy of the flags, clears them and applies only the groups whose bits
 * are set. LiveData that it registers reports changes through onFieldChange, which sets bits 0x1
 * to 0x100. Variables use bits 0x200 to 0x20000, and invalidateAll sets 0x40000, which every mask
 * in executeBindings contains, so one pass after it applies everything.
 */
package com.alibaba.ib.camera.mark.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBSegmentTextViewWidgetNode.HorizontalAdapter
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.FocusImageView
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.VerticalHandler
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.VerticalLine
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.CameraSurfaceView
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener

import common.utils.ViewBindingAdapters

/**
 * Implements OnClickListener.Listener so that the generated OnClickListener created in the
 * constructor sends taps back to _internalCallbackOnClick.
 */
class FragmentCameraBindingImpl : FragmentCameraBinding, OnClickListener.Listener {
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x40000.
     * Every read and write happens inside synchronized(this), because setters and onFieldChange
     * can run while executeBindings is taking its copy.
     */
    var mDirtyFlags: Long = -1L
    /**
     * Root of the watermark overlay, taken from slot 2. Its visibility follows the inverse of
     * mediaLoadable, and its children are removed and added again when the orientation value
     * changes.
     */
    @NonNull
    val container: FrameLayout

    /**
     * Attached to ivWatermark only on a full rebind (bit 0x40000), because the listener object
     * itself never changes.
     */
    @Nullable
    val clickListener: View.OnClickListener?

    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 17, sIncludes, sViewsWithIds)) {
    }

    /**
     * The 9 passed to super is the number of locally observed fields, which matches localFieldId 0
     * to 8 in onFieldChange. Each slot cast must match the layout, or construction fails with a
     * ClassCastException.
     */
    private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
    ) : super(
        component, view, 9,
        bindings[15] as ConstraintLayout/*bottomContainerBg*/, bindings[0] as ConstraintLayout/*clRoot*/,
        bindings[11] as FocusImageView/*fivFocuse*/, bindings[10] as FrameLayout/*flPreview*/,
        bindings[7] as CameraBottomNormalBinding/*includeBottomContainer*/, bindings[14] as ConstraintLayout/*includeWatermarkDefault*/,
        bindings[4] as ImageView/*ivWatermark*/,
        bindings[5] as CameraTopNormalBinding/*includeTopContainer*/, bindings[6] as CameraTopSmallBinding/*includeTopSmallContainer*/,
        bindings[9] as View/*placeholderPreview*/, bindings[1] as CameraSurfaceView/*previewSurface*/,
        bindings[8] as CameraTeamFilterBinding/*includeTeamFilter*/, bindings[13] as TextView/*tvPosition*/,
        bindings[3] as VerticalHandler/*verticalHandler*/, bindings[12] as VerticalLine/*vLine*/,
        bindings[16] as View/*vView1*/
    ) {
        // Clearing the tag on each bound view removes the layout marker that mapBindings used to
        // find it.
        this.clRoot.setTag(null as Any?)
        val bottomBinding: ViewDataBinding? = this.includeBottomContainer
        if (null != bottomBinding) {
            // Registers the included binding as a child of this one. Each child is also
            // invalidated, flushed and checked for pending work by the methods below.
            setContainedBinding(bottomBinding)
        }

        this.ivWatermark.setTag(null as Any?)
        val topBinding: ViewDataBinding? = this.includeTopContainer
        if (null != topBinding) {
            setContainedBinding(topBinding)
        }

        val topSmallBinding: ViewDataBinding? = this.includeTopSmallContainer
        if (null != topSmallBinding) {
            setContainedBinding(topSmallBinding)
        }

        // container is assigned from slot 2 here because it is declared in this class and not in
        // the superclass.
        this.container = bindings[2] as FrameLayout
        this.container.setTag(null as Any?)
        this.previewSurface.setTag(null as Any?)
        val teamFilterBinding: ViewDataBinding? = this.includeTeamFilter
        if (null != teamFilterBinding) {
            setContainedBinding(teamFilterBinding)
        }

        this.verticalHandler.setTag(null as Any?)
        // Tags the root view with this binding so that later lookups on the view return this
        // object.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Source id 1 is the only click source. _internalCallbackOnClick ignores the id and always calls
        // onLocateClick.
        this.clickListener = OnClickListener(this, 1)
        // Schedules the first pass, which applies every variable and LiveData value once.
        invalidateAll()
    }

    /**
     * Passes the owner to all four children so that their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        this.includeTopContainer.setLifecycleOwner(owner)
        this.includeTopSmallContainer.setLifecycleOwner(owner)
        this.includeBottomContainer.setLifecycleOwner(owner)
        this.includeTeamFilter.setLifecycleOwner(owner)
    }

    /**
     * Each known variable id stores the field, sets its own bit, notifies observers of that id and
     * requests a rebind. For example, id 23 stores primaryAdapter and sets 512 (0x200), which
     * primaryAdapterDirty (mask 0x40200) picks up on the next pass. An id that no branch matches
     * returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var retVal = true
        if (23 == variableId) {
            this.primaryAdapter = variable as KAdapter<*>?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 512L
            }
            notifyPropertyChanged(23)
            requestRebind()
        } else if (4 == variableId) {
            this.cameraTopViewModel = variable as CameraTopViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1024L
            }
            notifyPropertyChanged(4)
            requestRebind()
        } else if (3 == variableId) {
            this.cameraBottomViewModel = variable as CameraBottomViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2048L
            }

            notifyPropertyChanged(3)
            requestRebind()
        } else if (7 == variableId) {
            this.event = variable as CameraFragment.Event?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4096L
            }

            notifyPropertyChanged(7)
            requestRebind()
        } else if (25 == variableId) {
            variable as HorizontalAdapter?
        } else if (2 == variableId) {
            this.todayAdapter = variable as TodayAdapter?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16384L

            }
            notifyPropertyChanged(2)
            requestRebind()
        } else if (36 == variableId) {
            this.watermarkViewModel = variable as WatermarkViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32768L
            }

            notifyPropertyChanged(36)
            requestRebind()
        } else if (27 == variableId) {
            this.secondaryAdapter = variable as KAdapter<*>?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 65536L
            }

            notifyPropertyChanged(27)
            requestRebind()
        } else if (5 == variableId) {
            this.cameraViewModel = variable as CameraViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 131072L
            }

            notifyPropertyChanged(5)
            requestRebind()
        } else {
            retVal = false
        }

        return retVal
    }

    /**
     * Follows the same path as the id-2 branch of setVariable. Both must set the same bit (16384 =
     * 0x4000) and the same id, or executeBindings reads a stale todayAdapter.
     */
    override fun setTodayAdapter(todayAdapter: TodayAdapter?) {
        this.todayAdapter = todayAdapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 16384L
        }

        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Bit 2048 (0x800) is read by mask 0x40800 to forward the model to the bottom child, and by
     * mask 0x40900 to register mediaLoadable again.
     */
    override fun setCameraBottomViewModel(bottomViewModel: CameraBottomViewModel?) {
        this.cameraBottomViewModel = bottomViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2048L
        }

        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun setCameraTopViewModel(topViewModel: CameraTopViewModel?) {
        this.cameraTopViewModel = topViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1024L
        }

        notifyPropertyChanged(4)
        requestRebind()
    }

    /**
     * Bit 131072 (0x20000) is part of every mask that reads one of this model's LiveData fields,
     * so a new model registers all four again.
     */
    override fun setCameraViewModel(cameraViewModel: CameraViewModel?) {
        this.cameraViewModel = cameraViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 131072L
        }

        notifyPropertyChanged(5)
        requestRebind()
    }

    /**
     * Bit 4096 (0x1000) sends the new event to three children and replaces the preview surface's
     * gesture listener.
     */
    override fun setEvent(event: CameraFragment.Event?) {
        this.event = event
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4096L
        }

        notifyPropertyChanged(7)
        requestRebind()
    }

    override fun setWatermarkViewModel(watermarkViewModel: WatermarkViewModel?) {
        this.watermarkViewModel = watermarkViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 32768L
        }

        notifyPropertyChanged(36)
        requestRebind()
    }

    /**
     * Reads event at tap time, so a later setEvent takes effect without attaching the listener
     * again. If event is null, the tap does nothing.
     */
    override fun _internalCallbackOnClick(
        sourceId: Int,
        callbackArg_0: View?
    ) {
        val event = this.event
        if (null != event) {
            event.onLocateClick()
        }
    }

    public override fun executeBindings() {
        // The flags are copied and cleared inside one lock. A setter that runs during this pass
        // then sets bits for the next pass and its change is not lost.
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        // Copies every variable into a local so that the whole pass works on one consistent set,
        // even if a setter runs in the middle.
        val primaryAdapter = this.primaryAdapter
        val cameraTopViewModel = this.cameraTopViewModel
        val cameraBottomViewModel = this.cameraBottomViewModel
        val event = this.event
        val todayAdapter = this.todayAdapter
        val watermarkViewModel = this.watermarkViewModel
        val secondaryAdapter = this.secondaryAdapter
        val cameraViewModel = this.cameraViewModel
        // Each mask combines the full-rebind bit with the bits of the inputs it depends on. For
        // example, 0x40900 is 0x40000 plus the cameraBottomViewModel bit 0x800 plus the
        // mediaLoadable change bit 0x100.
        val primaryAdapterDirty = 0x40200L and dirtyFlags
        val topViewModelDirty = 0x40400L and dirtyFlags
        val mediaLoadableDirty = 0x40900L and dirtyFlags
        var containerVisible = false
        if (mediaLoadableDirty != 0L) {
            val mediaLoadable = cameraBottomViewModel?.mediaLoadable
            // Replaces the LiveData observed as local field 8. When it emits a value,
            // onFieldChange sets 0x100 and a new pass rereads it.
            updateLiveDataRegistration(8, mediaLoadable)
            // A null model or a null value unboxes to false, so it becomes true and the container
            // is shown. The container is hidden only when mediaLoadable holds true.
            containerVisible = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(mediaLoadable?.value as Boolean?))
        }
        val eventDirty = dirtyFlags and 0x41000L
        // Only read when eventDirty is set. A null event clears the surface's gesture listener.
        val previewGestureListener = if (eventDirty != 0L && event != null) event.previewGestureListener else null
        val todayAdapterDirty = dirtyFlags and 0x44000L
        val watermarkDirty = dirtyFlags and 0x48000L
        val secondaryAdapterDirty = dirtyFlags and 0x50000L
        var progressStr: String? = null
        var gridEnabled = false
        var progress = 0
        var orientation = 0
        // 0x60074 is the union of the four LiveData change bits (0x4, 0x10, 0x20, 0x40) with the
        // cameraViewModel bit and the full bit. The outer test skips the whole block when none of
        // them changed.
        if ((dirtyFlags and 0x60074L) != 0L) {
            if ((dirtyFlags and 0x60004L) != 0L) {
                val progressTextLive = cameraViewModel?.progressTextLive
                // Registers local field 2. Registering a new LiveData object stops observation of
                // the one held before.
                updateLiveDataRegistration(2, progressTextLive)
                progressStr = progressTextLive?.value as String?
            }
            if ((dirtyFlags and 0x60010L) != 0L) {
                val gridEnabledLive = cameraViewModel?.gridEnabled
                updateLiveDataRegistration(4, gridEnabledLive)
                gridEnabled = ViewDataBinding.safeUnbox(gridEnabledLive?.value as Boolean?)
            }
            if ((dirtyFlags and 0x60020L) != 0L) {
                val indexLive = cameraViewModel?.indexLive
                updateLiveDataRegistration(5, indexLive)
                // A null model or a null value gives progress 0.
                progress = ViewDataBinding.safeUnbox(indexLive?.value as Int?)
            }
            if ((dirtyFlags and 0x60040L) != 0L) {
                val countLive = cameraViewModel?.countLive
                updateLiveDataRegistration(6, countLive)
                // This value selects the rotation case applied further down. A null value gives 0,
                // the unrotated layout.
                orientation = ViewDataBinding.safeUnbox(countLive?.value as Int?)
            }
        }

        // The child setters only record dirty bits in the child. The values are applied when
        // executeBindingsOn runs at the end of this pass.
        if (todayAdapterDirty != 0L) {
            this.includeBottomContainer.setTodayAdapter(todayAdapter)
        }

        if ((dirtyFlags and 0x40800L) != 0L) {
            this.includeBottomContainer.setCameraBottomViewModel(cameraBottomViewModel)
        }

        // One cameraViewModel is shared by the bottom child and both top children, so all three
        // are updated together.
        if ((dirtyFlags and 0x60000L) != 0L) {
            this.includeBottomContainer.setCameraViewModel(cameraViewModel)
            this.includeTopContainer.setCameraViewModel(cameraViewModel)
            this.includeTopSmallContainer.setCameraViewModel(cameraViewModel)
        }

        if (primaryAdapterDirty != 0L) {
            this.includeBottomContainer.setPrimaryAdapter(primaryAdapter)
        }

        if (secondaryAdapterDirty != 0L) {
            this.includeBottomContainer.setSecondaryAdapter(secondaryAdapter)
        }

        if ((dirtyFlags and 0x60010L) != 0L) {
            // Uses the same mask as the gridEnabled read above, so the value is never the default
            // false unless the model or its value is null.
            ViewBindingAdapters.setVisible(this.ivWatermark, gridEnabled)
        }

        if ((0x40000L and dirtyFlags) != 0L) {
            this.ivWatermark.setOnClickListener(this.clickListener)
        }

        if (topViewModelDirty != 0L) {
            // Goes to both top variants and the team filter, which share one top view model.
            this.includeTopContainer.setCameraTopViewModel(cameraTopViewModel)
            this.includeTopSmallContainer.setCameraTopViewModel(cameraTopViewModel)
            this.includeTeamFilter.setCameraTopViewModel(cameraTopViewModel)
        }

        if (watermarkDirty != 0L) {
            this.includeTopContainer.setWatermarkViewModel(watermarkViewModel)
            this.includeTopSmallContainer.setWatermarkViewModel(watermarkViewModel)
        }

        if (eventDirty != 0L) {
            this.includeTopContainer.setEvent(event)
            this.includeTopSmallContainer.setEvent(event)
            // The gesture listener computed above is installed at the same time as the event it
            // came from.
            this.previewSurface.previewGestureListener = previewGestureListener
            this.includeTeamFilter.setEvent(event)
        }

        // Rotates the watermark, the vertical handler and the location point for the current orientation
        if ((dirtyFlags and 0x60040L) != 0L) {
            // Each view is looked up only if the one before it was found: the handler only after
            // the watermark, and the location point only after the handler. Nothing is rearranged
            // unless all three exist.
            val layout = container
            val watermarkPreview = layout.findViewById<ViewGroup>(R.id.include_watermark_default)
            if (null != watermarkPreview) {
                // Gravity is changed only for FrameLayout params. The params object is changed in
                // place, and adding the views again below starts a new layout pass that picks up
                // the change.
                if (watermarkPreview.layoutParams is FrameLayout.LayoutParams) {
                    val params = watermarkPreview.layoutParams as FrameLayout.LayoutParams
                    // A value outside 0 to 3 matches no branch, so the view keeps its previous
                    // rotation, offsets and gravity.
                    when (orientation) {
                        0 -> {
                            watermarkPreview.rotation = 0.0f
                            watermarkPreview.translationX = 0.0f
                            watermarkPreview.translationY = 0.0f
                            params.gravity = 8388691
                        }
                        1 -> {
                            watermarkPreview.rotation = 90.0f
                            // Rotation turns around the view's centre, so the offset is half the
                            // difference between width and height. For width 300 and height 100
                            // this gives translationX -100 and translationY 100.
                            watermarkPreview.translationX = -(watermarkPreview.width - watermarkPreview.height) / 2.0f
                            watermarkPreview.translationY = (watermarkPreview.width - watermarkPreview.height) / 2.0f
                            params.gravity = 8388659
                        }
                        2 -> {
                            watermarkPreview.rotation = 180.0f
                            watermarkPreview.translationX = 0.0f
                            watermarkPreview.translationY = 0.0f
                            params.gravity = 8388661
                        }
                        3 -> {
                            watermarkPreview.rotation = 270.0f
                            watermarkPreview.translationX = (watermarkPreview.width - watermarkPreview.height) / 2.0f
                            watermarkPreview.translationY = -(watermarkPreview.width - watermarkPreview.height) / 2.0f
                            params.gravity = 8388693
                        }
                    }
                }
                val handlerView = layout.findViewById<ViewGroup>(R.id.v_handler)
                if (handlerView != null) {
                    if (handlerView.layoutParams is FrameLayout.LayoutParams) {
                        val params = handlerView.layoutParams as FrameLayout.LayoutParams
                        when (orientation) {
                            0 -> {
                                handlerView.rotation = 0.0f
                                handlerView.translationX = 0.0f
                                handlerView.translationY = 0.0f
                                params.gravity = 85
                            }

                            1 -> {
                                handlerView.rotation = 90.0f
                                handlerView.translationX =
                                    (-(((handlerView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width - handlerView.width) / 2.0f))
                                handlerView.translationY =
                                    ((-(handlerView.width - handlerView.height) / 2.0f))
                                params.gravity = 8388693
                            }

                            2 -> {
                                handlerView.rotation = 180.0f
                                // Moves the handler left by the container width minus its own
                                // width. For a container 1080 wide and a handler 200 wide this
                                // gives -880.
                                handlerView.translationX = (-layout.width + (handlerView.width / 1f))
                                handlerView.translationY = 0.0f
                                params.gravity = 8388661
                            }

                            3 -> {
                                handlerView.rotation = 270.0f
                                handlerView.translationX =
                                    (((handlerView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width - handlerView.width) / 2.0f)
                                handlerView.translationY =
                                    (-(handlerView.height - handlerView.width) / 2.0f)
                                params.gravity = 8388659
                            }
                        }
                    }
                    // Only gravity and rotation change here, and translations are always reset to
                    // 0.
                    val locationPoint = layout.findViewById<ImageView>(R.id.iv_location_point)
                    if (null != locationPoint) {
                        if (locationPoint.layoutParams is FrameLayout.LayoutParams) {
                            val params = locationPoint.layoutParams as FrameLayout.LayoutParams
                            when (orientation) {
                                0 -> {
                                    locationPoint.rotation = 0.0f
                                    locationPoint.translationX = 0.0f
                                    locationPoint.translationY = 0.0f
                                    params.gravity = 8388693
                                }
                                1 -> {
                                    locationPoint.rotation = 90.0f
                                    locationPoint.translationX = 0.0f
                                    locationPoint.translationY = 0.0f
                                    params.gravity = 8388691
                                }
                                2 -> {
                                    locationPoint.rotation = 180.0f
                                    locationPoint.translationX = 0.0f
                                    locationPoint.translationY = 0.0f
                                    params.gravity = 8388659
                                }
                                3 -> {
                                    locationPoint.rotation = 270.0f
                                    locationPoint.translationX = 0.0f
                                    locationPoint.translationY = 0.0f
                                    params.gravity = 8388613
                                }
                            }
                        }

                        // Every direct child of container is removed and the three views are added
                        // back in this fixed order, so the location point is drawn last, on top.
                        layout.run {
                            removeAllViews()
                            addView(watermarkPreview)
                            addView(handlerView)
                            addView(locationPoint)
                        }
                    }
                }
            }
        }

        if (mediaLoadableDirty != 0L) {
            // Visibility is applied after any rearrangement, and only when mediaLoadable or the
            // bottom model changed.
            ViewBindingAdapters.setVisible(container, containerVisible)
        }

        if ((dirtyFlags and 0x60020L) != 0L) {
            this.verticalHandler.setProgress(progress)
        }

        if ((dirtyFlags and 0x60004L) != 0L) {
            // A null progress string is shown as an empty string.
            this.verticalHandler.setProgressStr(progressStr ?: "")
        }

        // Runs after all child setters above, so each child's pending work includes the values set
        // in this pass.
        executeBindingsOn(this.includeTopContainer)
        executeBindingsOn(this.includeTopSmallContainer)
        executeBindingsOn(this.includeBottomContainer)
        executeBindingsOn(this.includeTeamFilter)
    }

    /**
     * Returns true if this binding or any of its four children still has work pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (0L != mDirtyFlags) {
                return true
            }
        }
        if (this.includeTopContainer.hasPendingBindings()) {
            return true
        }
        if (this.includeTopSmallContainer.hasPendingBindings()) {
            return true
        }
        if (this.includeBottomContainer.hasPendingBindings()) {
            return true
        }
        if (this.includeTeamFilter.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Assigns instead of ORing, so it discards any single bits. 0x40000 alone is enough because
     * every mask includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 262144L
        }
        this.includeTopContainer.invalidateAll()
        this.includeTopSmallContainer.invalidateAll()
        this.includeBottomContainer.invalidateAll()
        this.includeTeamFilter.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId follows the registration ids: 2, 4, 5, 6 and 8 are LiveData fields registered
     * in executeBindings, and 0, 1, 3 and 7 are the included bindings. A true result means a flag
     * was set and a rebind follows.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        var result: Boolean
        when (localFieldId) {
            0 -> {
                result =
                    onChangeIncludeTopContainer(`object` as CameraTopNormalBinding?, fieldId)
            }
            1 -> result =
                onChangeIncludeTeamFilter(`object` as CameraTeamFilterBinding?, fieldId)
            2 -> result = onChangeCameraViewModelProgressStr(`object` as LiveData<*>?, fieldId)
            3 -> result =
                onChangeIncludeTopSmallContainer(`object` as CameraTopSmallBinding?, fieldId)
            4 -> result = onChangeCameraViewModelGridEnabled(`object` as LiveData<*>?, fieldId)
            5 -> result = onChangeCameraViewModelIndexLive(`object` as LiveData<*>?, fieldId)
            6 -> result = onChangeCameraViewModelCountLive(`object` as LiveData<*>?, fieldId)
            7 -> result =
                onChangeIncludeBottomContainer(`object` as CameraBottomNormalBinding?, fieldId)
            8 -> result =
                onChangeCameraBottomViewModelMediaLoadable(`object` as LiveData<*>?, fieldId)
            else -> return false
        }

        return result
    }

    /**
     * fieldId 0 is the whole-object change, which sets 0x1. Any other property id returns false
     * and sets no flag.
     */
    private fun onChangeIncludeTopContainer(
        binding: CameraTopNormalBinding?,
        fieldId: Int
    ): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    private fun onChangeIncludeTeamFilter(
        binding: CameraTeamFilterBinding?,
        fieldId: Int
    ): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    /**
     * Bit 0x4 is read by masks 0x60074 and 0x60004, which reread the text and refresh
     * verticalHandler.
     */
    private fun onChangeCameraViewModelProgressStr(data: LiveData<*>?, fieldId: Int): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    private fun onChangeIncludeTopSmallContainer(
        binding: CameraTopSmallBinding?,
        fieldId: Int
    ): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    private fun onChangeCameraViewModelGridEnabled(data: LiveData<*>?, fieldId: Int): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    private fun onChangeCameraViewModelIndexLive(data: LiveData<*>?, fieldId: Int): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    /**
     * Bit 0x40 is read by mask 0x60040, which reruns the orientation block.
     */
    private fun onChangeCameraViewModelCountLive(data: LiveData<*>?, fieldId: Int): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 64L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    private fun onChangeIncludeBottomContainer(
        binding: CameraBottomNormalBinding?,
        fieldId: Int
    ): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 128L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    /**
     * Bit 0x100 is read by mask 0x40900, which recomputes container visibility.
     */
    private fun onChangeCameraBottomViewModelMediaLoadable(data: LiveData<*>?, fieldId: Int): Boolean {
        var result: Boolean
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 256L
            }

            result = true
        } else {
            result = false
        }

        return result
    }

    companion object {
        @Nullable
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        @JvmField
        @Nullable
        val sViewsWithIds: SparseIntArray?

        init {
            val includes = ViewDataBinding.IncludedLayouts(17)
            sIncludes = includes
            // Slot 0 is the root view. The four included layouts fill slots 5 to 8 in the order
            // listed, matching the binding types cast in the private constructor.
            includes.setIncludes(
                0,
                arrayOf("camera_top_normal", "camera_top_small", "camera_bottom_normal", "camera_team_filter"),
                intArrayOf(5, 6, 7, 8),
                intArrayOf(R.layout.camera_top_normal, R.layout.camera_top_small, R.layout.camera_bottom_normal, R.layout.camera_team_filter)
            )
            // Views found by id fill slots 9 to 16. For example, include_watermark_default goes to
            // slot 14, which the constructor casts to ConstraintLayout.
            val viewsWithIds = SparseIntArray()
            viewsWithIds.put(R.id.placeholder_preview, 9)
            viewsWithIds.put(R.id.fl_preview, 10)
            viewsWithIds.put(R.id.fiv_focuse, 11)
            viewsWithIds.put(R.id.v_line, 12)
            viewsWithIds.put(R.id.tv_position, 13)
            viewsWithIds.put(R.id.include_watermark_default, 14)
            viewsWithIds.put(R.id.bottom_container_bg, 15)
            viewsWithIds.put(R.id.v_view1, 16)
            sViewsWithIds = viewsWithIds
        }
    }
}
