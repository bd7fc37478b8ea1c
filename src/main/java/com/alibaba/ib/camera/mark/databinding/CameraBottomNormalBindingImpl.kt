/*
 * Binds the camera bottom bar layout (a container, a recycler list and a recording chronometer) to
 * CameraViewModel, CameraBottomViewModel and a TodayAdapter. Each setter or LiveData change ORs a
 * bit into dirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * updates only the views whose inputs changed. LiveData sources are re-registered during binding
 * under local ids 0–2, which onFieldChange maps back to their dirty bits.
 */
package com.alibaba.ib.camera.mark.databinding

import android.os.SystemClock
import android.util.SparseIntArray
import android.view.View
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.BR
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import common.utils.ViewBindingAdapters

class CameraBottomNormalBindingImpl internal constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : CameraBottomNormalBinding(component, view, 3, bindings[0] as ConstraintLayout?, bindings[1] as RecyclerView?, bindings[3] as ConstraintLayout?) {
    /**
     * Bits: 0x1 stateLive, 0x2 modeLive, 0x4 segmentPosition, 0x10 todayAdapter, 0x40
     * cameraViewModel, 0x80 cameraBottomViewModel, 0x100 full refresh; starting at -1 sets every
     * bit.
     */
    var dirtyFlags: Long = -1

    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 4 /*numBindings*/, null, sViewsWithIds)) {
    }

    val chronometer: Chronometer

    /**
     * bindings[0], [1], [2] and [3] come from mapBindings; index 3 is the v_bottom view registered
     * in sViewsWithIds. Tagging the root view with this binding and calling invalidateAll
     * schedules the first full bind.
     */
    init {
        containerLayout.setTag(null)
        this.chronometer = bindings[2] as Chronometer
        chronometer.setTag(null)
        recyclerView.setTag(null)

        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Only the 0x100 bit is set, but every mask in executeBindings includes 0x100, so a
            // full refresh updates every view.
            dirtyFlags = 256
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0
        // stateLive, 1 modeLive, 2 segmentPosition.
        when (localFieldId) {
            0 -> {
                return onChangeCameraViewModelMediaAddedAt(`object` as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeCameraViewModelModeLive(`object` as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeCameraBottomViewModelSegmentPosition(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeCameraViewModelMediaAddedAt(cameraViewModelMediaAddedAt: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1
                }
                return true
            }
        }
        return false
    }

    private fun onChangeCameraViewModelModeLive(cameraViewModelModeLive: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2
                }
                return true
            }
        }
        return false
    }

    private fun onChangeCameraBottomViewModelSegmentPosition(cameraBottomViewModelSegmentPosition: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4
                }
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Numeric ids are the generated BR variable ids; an unknown id returns false so the caller
        // knows the variable does not belong to this layout.
        when (variableId) {
            2 -> {
                setTodayAdapter(variable as TodayAdapter?)
            }
            3 -> {
                setCameraBottomViewModel(variable as CameraBottomViewModel?)
            }
            5 -> {
                setCameraViewModel(variable as CameraViewModel?)
            }
            23 -> {
                setPrimaryAdapter(variable as KAdapter<*>?)
            }
            27 -> {
                setSecondaryAdapter(variable as KAdapter<*>?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setTodayAdapter(todayAdapter: TodayAdapter?) {
        this.todayAdapter = todayAdapter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun setPrimaryAdapter(primaryAdapter: KAdapter<*>?) {
    }

    override fun setSecondaryAdapter(secondaryAdapter: KAdapter<*>?) {

    }

    override fun setCameraBottomViewModel(CameraBottomViewModel: CameraBottomViewModel?) {
        this.cameraBottomViewModel = CameraBottomViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun setCameraViewModel(CameraViewModel: CameraViewModel?) {
        this.cameraViewModel = CameraViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    protected override fun executeBindings() {
        val dirtyFlags: Long
        // Flags are copied and zeroed under the lock, so changes that arrive while binding runs
        // set fresh bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val todayAdapter: TodayAdapter? = this.todayAdapter
        val cameraViewModel: CameraViewModel? = this.cameraViewModel
        val cameraBottomViewModel: CameraBottomViewModel? = this.cameraBottomViewModel
        val todayAdapterDirty: Long = 0x110L and dirtyFlags
        // 0x143 covers stateLive, modeLive, a new CameraViewModel or a full refresh. Example: a
        // modeLive change sets 0x2, which passes this mask and 0x142 but not 0x110, so the adapter
        // is not reset.
        val cameraViewModelDirty: Long = 0x143L and dirtyFlags
        val cameraMode: Int
        val recyclerHidden: Boolean
        if (cameraViewModelDirty != 0L) {
            val cameraViewModelMediaAddedAt = cameraViewModel?.stateLive
            val cameraViewModelModeLive = cameraViewModel?.modeLive
            // Re-registering on every relevant pass moves observation to the current view model's
            // LiveData; a null view model unregisters the ids.
            updateLiveDataRegistration(0, cameraViewModelMediaAddedAt)
            updateLiveDataRegistration(1, cameraViewModelModeLive)
            val mediaAddedAt = ViewDataBinding.safeUnbox(cameraViewModelMediaAddedAt?.value)
            cameraMode = ViewDataBinding.safeUnbox(cameraViewModelModeLive?.value)
            // Null view model or values unbox to 0, and a missing view model gives recyclerHidden
            // false.
            recyclerHidden = cameraViewModel?.hasFlag(mediaAddedAt != 0, cameraMode) ?: false
        } else {
            // These defaults are never read, because the chronometer mask 0x142 and the recycler
            // check are both subsets of 0x143.
            recyclerHidden = false
            cameraMode = 0
        }
        val segmentPositionDirty: Long = 0x184L and dirtyFlags
        val cameraBottomViewModelSegmentPosition: Int
        if (segmentPositionDirty != 0L) {
            val segmentPositionLive = cameraBottomViewModel?.segmentPosition
            updateLiveDataRegistration(2, segmentPositionLive)
            cameraBottomViewModelSegmentPosition = ViewDataBinding.safeUnbox(segmentPositionLive?.value)
        } else {
            cameraBottomViewModelSegmentPosition = 0
        }
        // If cameraMode has neither 0x40000000 nor 0x20000000 set, the chronometer is left
        // untouched. Example: 0x20000001 resets the base to now, adds the red dot and starts it;
        // 0x20000000 hides, stops and clears it.
        if ((dirtyFlags and 0x142L) != 0L) {
            val chronometer = this.chronometer
            // Show, start or stop the recording timer according to the mode flags
            if ((cameraMode and 0x40000000) == 0x40000000) {
                chronometer.visibility = View.GONE
            } else if ((cameraMode and 0x20000000) == 0x20000000) {
                if ((cameraMode and 1) == 1) {
                    chronometer.visibility = View.VISIBLE
                    chronometer.base = SystemClock.elapsedRealtime()
                    val context = chronometer.context
                    chronometer.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        context.getDrawable(R.drawable.ic_recording_red_point),
                        null, null, null
                    )
                    chronometer.start()
                } else {
                    chronometer.visibility = View.GONE
                    chronometer.stop()
                    chronometer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    chronometer.base = SystemClock.elapsedRealtime()
                }
            }
        }
        if (cameraViewModelDirty != 0L) {
            val view: View = this.recyclerView
            // A recycler that is already GONE stays GONE; otherwise hasFlag toggles between
            // INVISIBLE and VISIBLE, keeping its layout space.
            if (view.visibility != View.GONE) {
                view.visibility = if (recyclerHidden) View.INVISIBLE else View.VISIBLE
            }
        }
        if (todayAdapterDirty != 0L) {
            this.recyclerView.setAdapter(todayAdapter)
        }
        if (segmentPositionDirty != 0L) {
            val recycler = this.recyclerView
            // Position 0 never scrolls. The 10 ms post defers the smooth scroll until after the
            // current binding pass.
            if (cameraBottomViewModelSegmentPosition > 0) {
                recycler.postDelayed({ recycler.smoothScrollToPosition(cameraBottomViewModelSegmentPosition) }, 10L)
            }
        }
        // Set only on construction or invalidateAll, so the recycler setup runs once per full
        // refresh rather than on every data change.
        if ((dirtyFlags and 0x100L) != 0L) {
            ViewBindingAdapters.setupRecyclerView(this.recyclerView)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps v_bottom to binding slot 3, which the constructor reads as the third
            // ConstraintLayout.
            sViewsWithIds.put(R.id.v_bottom, 3)
        }
    }
}
