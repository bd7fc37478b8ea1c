/*
 * Binds a preview screen to one event object through two click listeners. Setting the event
 * records a dirty bit and requests a rebind, and invalidateAll sets bit 0x2, which makes
 * executeBindings attach the listeners. Each listener carries a source id, and the click handler
 * reads the current event at tap time: source 2 calls back and source 1 calls scan. Nothing is
 * observed, so onFieldChange always returns false.
 */
package com.alibaba.ib.camera.mark.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.DXPreviewFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener

/**
 * The superclass receives slots 5, 2, 4 and 3, and slots 0 and 1 are kept in this class as
 * rootLayout and titleText.
 */
class FragmentDxPreviewBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : FragmentDxPreviewBinding(component, view, 0, bindings[5] as FrameLayout, bindings[2] as ImageView, bindings[4] as TextView, bindings[3] as StatusBarHeightView), OnClickListener.Listener {


    /**
     * Holds every bit set until init calls invalidateAll, which replaces it with 2.
     */
    var mDirtyFlags: Long = -1L
    @NonNull
    val rootLayout: ConstraintLayout
    @NonNull
    val titleText: TextView
    @Nullable
    val navClickListener: View.OnClickListener?
    @Nullable
    val scanClickListener: View.OnClickListener?

    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds)) {}

    /**
     * Only variable id 7 is accepted, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var retVal = true
        if (7 == variableId) {
            setEvent(variable as DXPreviewFragment.Event?)
        } else {
            retVal = false
        }
        return retVal
    }

    override fun setEvent(event: DXPreviewFragment.Event?) {
        this.event = event
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    /**
     * If event is null when a tap arrives, the tap does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val event = this.event
                if (null != event) {
                    event.back()
                }
            }
        } else {
            val event = this.event
            if (null != event) {
                event.scan()
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // The listeners are attached only on a full rebind. A new event needs no new listener
        // because the callback reads event when it is tapped.
        if ((0x2L and dirtyFlags) != 0L) {

            previewImage.setOnClickListener(this.navClickListener)
            titleText.setOnClickListener(this.scanClickListener)
        }
    }

    companion object {

        @JvmField
        @Nullable
        val sViewsWithIds: SparseIntArray?

        init {
            // Slots 3 to 5 hold the views passed to the superclass constructor.
            val viewsWithIds = SparseIntArray()
            sViewsWithIds = viewsWithIds
            viewsWithIds.put(2131298072, 3)
            viewsWithIds.put(2131298005, 4)
            viewsWithIds.put(R.id.fl_content, 5)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0.toLong()
        }
    }

    /**
     * Runs after the superclass has received its slots. Both listeners are created before
     * invalidateAll schedules the pass that attaches them.
     */
    init {
        previewImage.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        titleText = bindings[1] as TextView
        titleText.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        navClickListener = OnClickListener(this, 2)
        scanClickListener = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Assigns only the full-rebind bit, which is the bit executeBindings checks.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}
