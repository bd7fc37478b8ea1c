/*
 * Binds the small top bar of the camera screen to a CameraTopViewModel, a CameraViewModel, a
 * WatermarkViewModel and a CameraFragment.Event, and passes all four on to the included task-type
 * binding. Nine observed sources and the four variables each own one bit in mDirtyFlags, and
 * observer callbacks and setters set their bit under a lock and then request a rebind.
 * executeBindings takes and clears those bits, reads only the sources whose bits are set, works
 * out visibility flags, the arrow drawable and the flash and ratio state, and writes just the
 * views affected. Clicks on six touch targets come back through _internalCallbackOnClick, which
 * sends them to the event or to the top view model.
 */
package com.alibaba.ib.camera.mark.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import common.utils.ViewBindingAdapters
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.core.model.IBApp
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.repo.localdata.FlashMode
import com.alibaba.ib.camera.mark.core.model.repo.localdata.PreviewRatio
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener

/**
 * Receives the view array built by mapBindings and hands fixed slots to the parent binding. The 9
 * is the count of observed fields, matching the localFieldId cases 0 to 8 in onFieldChange, and
 * slot 18 holds the included task-type binding rather than a plain view.
 */
open class CameraTopSmallBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, args: Array<Any?>
) : CameraTopSmallBinding(
    bindingComponent, root, 9,
    args[4] as ConstraintLayout, args[8] as ImageView,
    args[21] as ImageView, args[13] as ImageView, args[16] as ImageView,
    args[7] as ImageView, args[19] as ImageView, args[9] as TextView,
    args[6] as ImageView, args[18] as RbTaskTypeBinding, args[0] as ConstraintLayout,
    args[22] as TextView, args[14] as TextView, args[17] as TextView,
    args[20] as TextView, args[5] as TextView, args[11] as View,
    args[12] as View, args[15] as View, args[10] as View
), OnClickListener.Listener {

    /**
     * Scans root for 23 views and passes the resulting array to the private constructor. INCLUDES
     * covers the included layout and sViewsWithIds covers the views found by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 23, INCLUDES, sViewsWithIds)
    )

    /**
     * Setting the flags to exactly 0x2000 marks the first-bind bit. Every mask that writes a view
     * or registers an observer in executeBindings contains that bit, so the next pass recomputes
     * and writes everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8192L
        }
        // The included binding is invalidated as well, so a full refresh also rewrites the
        // task-type views.
        taskTypeBinding.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Reports pending work if either this binding or the included task-type binding still has
        // dirty state.
        return taskTypeBinding.hasPendingBindings()
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so each
     * case here must keep the same number as its registration. An unknown slot returns false and
     * marks nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeRatioLiveData(`object` as LiveData<*>, fieldId)
            1 -> return onChangePanelExpandedLiveData(`object` as LiveData<*>, fieldId)
            2 -> return onChangeUltraWideEnabledLiveData(`object` as LiveData<*>, fieldId)
            3 -> return onChangeFlashModeLiveData(`object` as LiveData<*>, fieldId)
            4 -> return onChangeTopLayoutVisibleLiveData(`object` as LiveData<*>, fieldId)
            5 -> return onChangeTaskTypeBinding(`object` as RbTaskTypeBinding, fieldId)
            6 -> return onChangeModeLiveData(`object` as LiveData<*>, fieldId)
            7 -> return onChangeSelectedTeamLiveData(`object` as LiveData<*>, fieldId)
            8 -> return onChangeStabilizationEnabledLiveData(
                `object` as LiveData<*>, fieldId
            )
        }
        return false
    }

    /**
     * Each onChange handler sets the single bit 1 shl localFieldId (slot 0 gives 0x1, slot 8 gives
     * 0x100) when fieldId is 0, which reports a change of the whole value. Any other fieldId
     * returns false, so no rebind is requested.
     */
    private fun onChangeRatioLiveData(
        ratioLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangePanelExpandedLiveData(
        panelExpandedLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeUltraWideEnabledLiveData(
        ultraWideEnabledLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeFlashModeLiveData(
        flashModeLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeTopLayoutVisibleLiveData(
        topLayoutVisibleLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * The included binding sits in slot 5, so a change it reports sets 0x20. No mask in
     * executeBindings contains that bit; the included binding's own updates are carried out by
     * executeBindingsOn at the end of each pass.
     */
    private fun onChangeTaskTypeBinding(taskTypeBinding: RbTaskTypeBinding, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeModeLiveData(modeLiveData: LiveData<*>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    private fun onChangeSelectedTeamLiveData(
        selectedTeamLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeStabilizationEnabledLiveData(
        stabilizationEnabledLiveData: LiveData<*>, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    /**
     * The lifecycle owner is passed down so the included binding's LiveData observers follow the
     * same lifecycle.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        taskTypeBinding.setLifecycleOwner(owner)
    }

    /**
     * Variable ids 4, 7, 36 and 5 select the four setters, and passing a value of another type for
     * one of them throws ClassCastException at the cast. Any other id returns false, telling the
     * caller that the variable does not belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            4 -> {
                setCameraTopViewModel(variable as CameraTopViewModel?)
            }
            7 -> {
                setEvent(variable as CameraFragment.Event?)
            }
            36 -> {
                setWatermarkViewModel(variable as WatermarkViewModel?)
            }
            5 -> {
                setCameraViewModel(variable as CameraViewModel?)
            }
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Each setter stores the new reference before setting its bit: 0x200 here, and 0x400, 0x800
     * and 0x1000 in the others. A pass that already took its snapshot therefore leaves the bit set
     * for a following pass. notifyPropertyChanged uses the same id as setVariable.
     */
    override fun setCameraTopViewModel(cameraTopViewModel: CameraTopViewModel?) {
        mCameraTopViewModel = cameraTopViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    /**
     * A new event only sets bit 0x400, which controls nothing but forwarding to the included
     * binding. The click handlers read mEvent at click time, so they see the new event without a
     * rebind.
     */
    override fun setEvent(event: CameraFragment.Event?) {
        mEvent = event
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    override fun setWatermarkViewModel(watermarkViewModel: WatermarkViewModel?) {
        mWatermarkViewModel = watermarkViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(36)
        requestRebind()
    }

    override fun setCameraViewModel(cameraViewModel: CameraViewModel?) {
        mCameraViewModel = cameraViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    // Dirty bits 0x1..0x100 track the observed fields, 0x200..0x1000 the variables,
    // 0x2000 the first full bind; higher bits cache intermediate branch results.
    override fun executeBindings() {
        // Copying and clearing the flags inside the lock means changes that arrive during this
        // pass set fresh bits and trigger another pass, instead of being lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // The four variables are read once into locals so the whole pass works with one consistent
        // set, even if a setter runs meanwhile.
        val cameraTopViewModel = mCameraTopViewModel
        val event = mEvent
        val watermarkViewModel = mWatermarkViewModel
        val cameraViewModel = mCameraViewModel
        val shortName: String?
        val ratio: Int
        val arrowDrawable: Drawable?
        val notWorkbenchClient: Boolean
        val flashMode: FlashMode?
        val topLayoutVisible: Boolean
        val topLayoutHidden: Boolean
        val teamName: String?
        var workbenchClient: Boolean
        // 0x33db is the union of the masks tested in this block. When none of them is dirty, each
        // derived value falls back to null, false or 0, and every later write that uses one of
        // them is gated by a mask inside this union and so is skipped.
        if ((dirtyFlags and 0x33dbL) != 0L) {
            if ((dirtyFlags and 0x2200L) != 0L) {
                // The app short name does not come from any LiveData, so it is recomputed only
                // when the top view model changes or on the first bind.
                val app: IBApp? = cameraTopViewModel?.findCurrentApp()
                shortName = app?.getShortName()
            } else {
                shortName = null
            }
            // Registering slot 0 makes later previewRatio changes arrive through onFieldChange.
            // The value becomes its enum ordinal, and safeUnbox turns a missing view model,
            // LiveData or value into 0.
            if ((dirtyFlags and 0x2201L) != 0L) {
                val ratioLiveData = cameraTopViewModel?.previewRatio
                updateLiveDataRegistration(0, ratioLiveData)
                ratio = ViewDataBinding.safeUnbox((ratioLiveData?.value as PreviewRatio?)?.ordinal)
            } else {
                ratio = 0
            }
            // An expanded panel selects the up arrow and a collapsed or unknown one the down
            // arrow. The extra bits 0x20000 and 0x10000 record which branch was taken.
            val panelFlags = dirtyFlags and 0x2202L
            if (panelFlags != 0L) {
                val panelExpandedLiveData = cameraTopViewModel?.panelExpanded
                updateLiveDataRegistration(1, panelExpandedLiveData)
                val panelExpanded =
                    ViewDataBinding.safeUnbox(panelExpandedLiveData?.value as Boolean?)
                if (panelFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (panelExpanded) 131072L else 65536L)
                }
                val context: Context
                val drawableId: Int
                if (panelExpanded) {
                    context = ivArrow.context
                    drawableId = R.drawable.ic_arrow_gray_up
                } else {
                    context = ivArrow.context
                    drawableId = R.drawable.ic_arrow_gray_down
                }
                arrowDrawable = AppCompatResources.getDrawable(context, drawableId)
            } else {
                arrowDrawable = null
            }
            // isWorkbenchClient is read whenever the top or camera view model, the mode or the
            // stabilization flag is dirty, because the group visibilities computed later combine
            // all of them.
            val workbenchFlags = dirtyFlags and 0x3340L
            if (workbenchFlags != 0L) {
                workbenchClient = cameraTopViewModel?.isWorkbenchClient() ?: false
                notWorkbenchClient = !workbenchClient
                if (workbenchFlags != 0L) {
                    // Bit 0x2000000 marks a non-workbench client and is tested below to decide
                    // whether stabilization counts toward unstabilizedNotWorkbench. Bit 0x1000000
                    // marks a workbench client.
                    dirtyFlags = if (notWorkbenchClient) {
                        dirtyFlags or 0x2000000L
                    } else {
                        dirtyFlags or 0x1000000L
                    }
                }
            } else {
                workbenchClient = false
                notWorkbenchClient = false
            }
            // flashMode stays null if the view model, its LiveData or the value is absent, and
            // both flash adapters receive that null as it is.
            if ((dirtyFlags and 0x2208L) != 0L) {
                val flashModeLiveData = cameraTopViewModel?.flashMode
                updateLiveDataRegistration(3, flashModeLiveData)
                flashMode = flashModeLiveData?.value as FlashMode?
            } else {
                flashMode = null
            }
            // For example, a hidden selector gives topLayoutVisible false and sets 0x200000, while
            // a shown one sets 0x100000. 0x100000 is one of the two bits that cause
            // isWorkbenchClient to be read again below.
            val topLayoutFlags = dirtyFlags and 0x2210L
            if (topLayoutFlags != 0L) {
                // The team row shows while the team selector is not hidden.
                val topLayoutHiddenLiveData = cameraTopViewModel?.teamSelectorHidden
                updateLiveDataRegistration(4, topLayoutHiddenLiveData)
                topLayoutHidden =
                    ViewDataBinding.safeUnbox(topLayoutHiddenLiveData?.value as Boolean?)
                topLayoutVisible = !topLayoutHidden
                if (topLayoutFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (topLayoutHidden) 2097152L else 1048576L)
                }
            } else {
                topLayoutVisible = false
                topLayoutHidden = false
            }
            // Only the selected FilterModel's name reaches the view, and a null selection sets
            // tvFilter's text to null.
            if ((dirtyFlags and 0x2280L) != 0L) {
                val selectedTeamLiveData = cameraTopViewModel?.selectedTeam
                updateLiveDataRegistration(7, selectedTeamLiveData)
                val filterModel = selectedTeamLiveData?.value as FilterModel?
                teamName = filterModel?.name
            } else {
                teamName = null
            }
        } else {
            teamName = null
            shortName = null
            arrowDrawable = null
            flashMode = null
            topLayoutVisible = false
            ratio = 0
            workbenchClient = false
            notWorkbenchClient = false
            topLayoutHidden = false
        }
        val ultraWideDisabled: Boolean
        var switchVisible: Boolean
        val modeSupported: Boolean
        val stabilizationEnabled: Boolean
        val firstGroupVisible: Boolean
        // 0x3344 is the union of the ultra-wide mask 0x3004 and the mode mask 0x3340. Both read
        // the camera view model, so a change of that variable alone (0x1000) refreshes everything
        // in this block.
        if ((dirtyFlags and 0x3344L) != 0L) {
            if ((dirtyFlags and 0x3004L) != 0L) {
                val ultraWideEnabledLiveData = cameraViewModel?.ultraWideEnabled
                updateLiveDataRegistration(2, ultraWideEnabledLiveData)
                // safeUnbox maps a missing value to false, so a null ultra-wide flag counts as
                // disabled and layoutRoot is later made invisible.
                ultraWideDisabled = ViewDataBinding.safeUnbox(
                    !ViewDataBinding.safeUnbox(ultraWideEnabledLiveData?.value as Boolean?)
                )
            } else {
                ultraWideDisabled = false
            }
            val modeFlags = dirtyFlags and 0x3340L
            if (modeFlags != 0L) {
                val modeLiveData: LiveData<*>?
                val stabilizationEnabledLiveData: LiveData<*>?
                if (cameraViewModel != null) {
                    modeLiveData = cameraViewModel.modeLive
                    stabilizationEnabledLiveData = cameraViewModel.stabilizationEnabled
                } else {
                    stabilizationEnabledLiveData = null
                    modeLiveData = null
                }
                // Slots 6 and 8 are registered together because every value derived below needs
                // both the mode and the stabilization flag.
                updateLiveDataRegistration(6, modeLiveData)
                updateLiveDataRegistration(8, stabilizationEnabledLiveData)
                val modeValue = modeLiveData?.value as Int?
                val stabilizationValue = stabilizationEnabledLiveData?.value as Boolean?
                val mode = ViewDataBinding.safeUnbox(modeValue)
                stabilizationEnabled = ViewDataBinding.safeUnbox(stabilizationValue)
                switchVisible = true
                // Only the lowest bit of the mode selects the first group: mode 1 or 3 shows it,
                // and mode 0 or 2 hides it. A null mode unboxes to 0 and hides it.
                firstGroupVisible = (mode and 1) == 1
                if (modeFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (firstGroupVisible) 32768L else 16384L)
                }
                // With no camera view model, modeSupported is false. Bit 0x800000 or 0x400000 then
                // records the result, and 0x400000 is one of the bits that trigger the second
                // isWorkbenchClient read.
                modeSupported = cameraViewModel?.hasFlag(stabilizationEnabled, mode) ?: false
                if ((dirtyFlags and 0x3340L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (modeSupported) 8388608L else 4194304L)
                }
            } else {
                switchVisible = true
                modeSupported = false
                firstGroupVisible = false
                stabilizationEnabled = false
            }
        } else {
            switchVisible = true
            ultraWideDisabled = false
            modeSupported = false
            firstGroupVisible = false
            stabilizationEnabled = false
        }
        // modeOrNotWorkbench is true when the mode's low bit is set or the client is not a
        // workbench client. For example, mode 2 gives true on a non-workbench client and false on
        // a workbench client.
        val groupFlags = dirtyFlags and 0x3340L
        val modeOrNotWorkbench: Boolean
        if (groupFlags != 0L) {
            modeOrNotWorkbench = if (firstGroupVisible) true else notWorkbenchClient
            if (groupFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (modeOrNotWorkbench) 524288L else 262144L)
            }
        } else {
            modeOrNotWorkbench = false
        }
        // Stabilization counts here only when bit 0x2000000 was set this pass, that is, for a
        // non-workbench client. With stabilization off, the result is then true.
        var unstabilizedNotWorkbench = if ((dirtyFlags and 0x2000000L) != 0L) {
            !stabilizationEnabled
        } else {
            false
        }
        // 0x500000 combines 0x400000 (mode not supported) and 0x100000 (team selector shown).
        // Either one causes isWorkbenchClient to be read again, replacing the value from above.
        if ((dirtyFlags and 0x500000L) != 0L && cameraTopViewModel != null) {
            workbenchClient = cameraTopViewModel.isWorkbenchClient()
        }
        // switchVisible starts out true from the branches above. So with the team selector hidden,
        // ivSwitch is bound visible while layoutTop is hidden; with the selector shown, ivSwitch
        // follows workbenchClient.
        if ((dirtyFlags and 0x2210L) != 0L) {
            if (!topLayoutHidden) {
                switchVisible = workbenchClient
            }
        } else {
            switchVisible = false
        }
        val secondGroupFlags = dirtyFlags and 0x3340L
        // secondGroup shows when the mode is supported or the client is a workbench client,
        // because modeSupported forces workbenchClient to true. unstabilizedNotWorkbench is
        // cleared for workbench clients, so it ends up meaning a non-workbench client with
        // stabilization off.
        if (secondGroupFlags != 0L) {
            if (modeSupported) {
                workbenchClient = true
            }
            if (!notWorkbenchClient) {
                unstabilizedNotWorkbench = false
            }
            if (secondGroupFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (unstabilizedNotWorkbench) 134217728L else 67108864L)
            }
        } else {
            workbenchClient = false
            unstabilizedNotWorkbench = false
        }
        val visibilityFlags = dirtyFlags and 0x3340L
        val taskTypeVisible: Boolean
        val backVisible: Boolean
        // Worked cases: a non-workbench client with stabilization off and mode 2 gives
        // taskTypeVisible true and backVisible true. A workbench client with stabilization off and
        // mode 2 gives both false, and mode 1 gives both true in either case.
        if (visibilityFlags != 0L) {
            taskTypeVisible = if (modeOrNotWorkbench) true else stabilizationEnabled
            backVisible = if (unstabilizedNotWorkbench) true else firstGroupVisible
        } else {
            taskTypeVisible = false
            backVisible = false
        }
        if ((dirtyFlags and 0x2210L) != 0L) {
            ViewBindingAdapters.setVisible(layoutTop, topLayoutVisible)
            ViewBindingAdapters.setVisible(ivSwitch, switchVisible)
        }
        // The six click listeners are attached only on the first bind (0x2000). They never change,
        // since each one calls back into this binding with a fixed source id.
        if ((dirtyFlags and 0x2000L) != 0L) {
            layoutTop.setOnClickListener(topLayoutClickListener)
            ivBack.setOnClickListener(backClickListener)
            viewMoreTouch.setOnClickListener(moreClickListener)
            viewFlashTouch.setOnClickListener(flashClickListener)
            viewRatioTouch.setOnClickListener(ratioClickListener)
            viewCameraTouch.setOnClickListener(cameraClickListener)
        }
        // This binding also sets the visibility of the included layout's roundLayout, so that
        // layout shows according to this bar's mode, stabilization and workbench state.
        if (visibilityFlags != 0L) {
            ViewBindingAdapters.setVisible(ivBack, backVisible)
            ViewBindingAdapters.setVisible(taskTypeBinding.roundLayout, taskTypeVisible)
            ViewBindingAdapters.setVisible(secondGroup, workbenchClient)
        }
        if ((dirtyFlags and 0x2208L) != 0L) {
            ViewBindingAdapters.setFlashModeIcon(ivFlash, flashMode)
            ViewBindingAdapters.setFlashModeText(tvFlash, flashMode)
        }
        if ((dirtyFlags and 0x2201L) != 0L) {
            ViewBindingAdapters.setRatioIcon(ivRatio, ratio)
            ViewBindingAdapters.setRatioText(tvRatio, ratio)
        }
        // The top view model goes to the included binding under the same mask as the app name, so
        // that binding receives each new top view model.
        if ((dirtyFlags and 0x2200L) != 0L) {
            TextViewBindingAdapter.setText(tvAppName, shortName)
            taskTypeBinding.setCameraTopViewModel(cameraTopViewModel)
        }
        if ((dirtyFlags and 0x2202L) != 0L) {
            ivArrow.setImageDrawable(arrowDrawable)
        }
        if ((dirtyFlags and 0x3000L) != 0L) {
            taskTypeBinding.setCameraViewModel(cameraViewModel)
        }
        if ((dirtyFlags and 0x2400L) != 0L) {
            taskTypeBinding.setEvent(event)
        }
        if ((dirtyFlags and 0x2800L) != 0L) {
            taskTypeBinding.setWatermarkViewModel(watermarkViewModel)
        }
        // INVISIBLE rather than GONE keeps layoutRoot's space in the layout while ultra-wide is
        // disabled.
        if ((dirtyFlags and 0x3004L) != 0L) {
            layoutRoot.visibility = if (ultraWideDisabled) View.INVISIBLE else View.VISIBLE
        }
        if ((dirtyFlags and 0x3040L) != 0L) {
            ViewBindingAdapters.setVisible(firstGroup, firstGroupVisible)
        }
        if ((dirtyFlags and 0x3100L) != 0L) {
            ViewBindingAdapters.setVisible(innerLayout, stabilizationEnabled)
        }
        if ((dirtyFlags and 0x2280L) != 0L) {
            TextViewBindingAdapter.setText(tvFilter, teamName)
        }
        // Runs the included binding's pending work after its variables were set above, so it binds
        // with the same view models in this pass.
        executeBindingsOn(taskTypeBinding)
    }

    /**
     * Holds the layout tables read by mapBindings. INCLUDES places the rb_task_type layout at slot
     * 18 inside the view at slot 0, and sViewsWithIds assigns slots 19 to 22 to four views found
     * by id.
     */
    companion object {
        @JvmField
        val INCLUDES: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(23)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            INCLUDES.setIncludes(
                0, arrayOf("rb_task_type"), intArrayOf(18), intArrayOf(R.layout.rb_task_type)
            )
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.iv_more_white, 19)
            sViewsWithIds.put(R.id.tv_more_white, 20)
            sViewsWithIds.put(R.id.iv_camera_white, 21)
            sViewsWithIds.put(R.id.tv_camera_white, 22)
        }
    }

    /**
     * Starts with every bit set; the init block replaces this with the first-bind bit through
     * invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * The two groups and innerLayout are held here rather than in the parent binding, and they
     * come from slots 1 to 3 of the mapped array.
     */
    @JvmField
    val firstGroup: Group

    @JvmField
    val secondGroup: Group

    @JvmField
    val innerLayout: ConstraintLayout

    /**
     * Six listeners built once in init, each wrapping this binding together with its source id.
     */
    @JvmField
    val moreClickListener: View.OnClickListener?

    @JvmField
    val topLayoutClickListener: View.OnClickListener?

    @JvmField
    val backClickListener: View.OnClickListener?

    @JvmField
    val flashClickListener: View.OnClickListener?

    @JvmField
    val cameraClickListener: View.OnClickListener?

    @JvmField
    val ratioClickListener: View.OnClickListener?

    init {
        // Clearing the tags removes the binding markers from these views once mapBindings has
        // matched them.
        layoutTop.setTag(null)
        ivBack.setTag(null)
        ivFlash.setTag(null)
        ivRatio.setTag(null)
        ivSwitch.setTag(null)
        tvAppName.setTag(null)
        ivArrow.setTag(null)
        setContainedBinding(taskTypeBinding)
        layoutRoot.setTag(null)
        firstGroup = args[1] as Group
        firstGroup.setTag(null)
        secondGroup = args[2] as Group
        secondGroup.setTag(null)
        innerLayout = args[3] as ConstraintLayout
        innerLayout.setTag(null)
        tvFlash.setTag(null)
        tvRatio.setTag(null)
        tvFilter.setTag(null)
        viewMoreTouch.setTag(null)
        viewFlashTouch.setTag(null)
        viewRatioTouch.setTag(null)
        viewCameraTouch.setTag(null)
        // Storing this binding under the dataBinding tag lets it be looked up again from the root
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Source ids must match the cases in _internalCallbackOnClick.
        moreClickListener = OnClickListener(this, 4)
        topLayoutClickListener = OnClickListener(this, 1)
        backClickListener = OnClickListener(this, 2)
        flashClickListener = OnClickListener(this, 5)
        cameraClickListener = OnClickListener(this, 3)
        ratioClickListener = OnClickListener(this, 6)
        // The first invalidateAll runs last, so the full first bind is scheduled only after every
        // field, including the listeners, has been assigned.
        invalidateAll()
    }

    /**
     * Every branch reads the current mEvent or mCameraTopViewModel at click time and does nothing
     * if it is null. Unknown source ids are ignored.
     */
    final override fun _internalCallbackOnClick(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> {
                val event = mEvent
                if (event != null) {
                    event.onTeamListClick()
                }
            }
            // Finishes the activity that hosts the event's fragment; requireActivity throws
            // IllegalStateException if the fragment is not attached.
            2 -> {
                val event = mEvent
                if (event != null) {
                    event.fragment.requireActivity().finish()
                }
            }
            3 -> {
                val event = mEvent
                if (event != null) {
                    event.onFlipCamera(view)
                }
            }
            4 -> {
                val event = mEvent
                if (event != null) {
                    event.onSettingsClick(view)
                }
            }
            // The flash target is the only one routed to the top view model instead of the event.
            5 -> {
                val cameraTopViewModel = mCameraTopViewModel
                if (cameraTopViewModel != null) {
                    cameraTopViewModel.toggleFlashMode()
                }
            }
            6 -> {
                val event = mEvent
                if (event != null) {
                    event.onRatioClick()
                }
            }
            else -> {
            }
        }
    }
}
