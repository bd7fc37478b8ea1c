/*
 * Binds the preview gallery screen. A ViewPager2 shows the PreviewGalleryAdapter at a chosen
 * position, a RecyclerView shows a separate base adapter, and an image view closes the screen.
 * Setters store a value, set a dirty bit and request a rebind, and executeBindings then applies
 * only the sections whose bits are set. No LiveData is observed, so onFieldChange never leads to
 * work.
 */
package com.alibaba.ib.camera.mark.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.ib.camera.mark.biz.album.ui.PreviewGalleryFragment
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.PreviewGalleryAdapter
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import com.mpaas.mas.adapter.api.MPLogger

/**
 * The 0 passed up means there are no observable fields. Slot 0 is the root and slots 1 to 3 are
 * the pager, the image and the list.
 */
class FragmentPreviewGalleryBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentPreviewGalleryBinding(
    bindingComponent, root, 0,
    bindings[2] as ImageView?, bindings[3] as RecyclerView?, bindings[1] as ViewPager2?
), OnClickListener.Listener {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null)
    )

    /**
     * Bit 1 is the position, 2 the pager adapter, 4 the base adapter, 8 the event and 0x10 a full
     * refresh. init replaces the initial -1 with 0x10.
     */
    var mDirtyFlags: Long = -1L

    // views
    val rootLayout: ConstraintLayout

    val mCallback1: View.OnClickListener?

    init {
        imageView.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        recyclerView.setTag(null)
        viewPager.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback1 = OnClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Ids 28, 2, 1 and 7 set the position, the pager adapter, the base adapter and the event. The
     * base adapter is stored inline with bit 4, and any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        if (28 == variableId) {
            setPosition(value as Int?)
        } else if (2 == variableId) {
            setAdapter(value as PreviewGalleryAdapter?)
        } else if (1 == variableId) {
            baseAdapter = value as KAdapter<*>?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            notifyPropertyChanged(1)
            requestRebind()
        } else if (7 == variableId) {
            setEvent(value as PreviewGalleryFragment.Event?)
        } else {
            // The variable is not recognized by this binding.
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // no observed variables
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val position = this.position
        val adapter = this.adapter
        val baseAdapter = this.baseAdapter
        // 0x13 joins the position, adapter and full-refresh bits, so either a new position or a
        // new adapter reattaches the adapter and jumps the page. A null position unboxes to 0.
        val dirtyFlags_position = dirtyFlags and 0x13L
        val index = if (dirtyFlags_position != 0L) ViewDataBinding.safeUnbox(position) else 0
        val dirtyFlags_baseAdapters = dirtyFlags and 0x14L
        if ((dirtyFlags and 0x10L) != 0L) {
            this.imageView.setOnClickListener(mCallback1)
            // The click listener and the offscreen limit of one page are set only on a full
            // refresh.
            this.viewPager.offscreenPageLimit = 1
        }
        if (dirtyFlags_baseAdapters != 0L) {
            this.recyclerView.setAdapter(baseAdapter)
        }
        if (dirtyFlags_position != 0L) {
            // attach the gallery adapter and jump to the selected item
            val viewPager = this.viewPager
            MPLogger.debug("===ViewPager2Binding", "initViewPager()")
            // The adapter is set before setCurrentItem so the index refers to its items, and the
            // jump is not animated. For example, position 3 shows page 3 directly.
            viewPager.adapter = adapter
            viewPager.setCurrentItem(index, false)
        }
    }

    override fun setPosition(position: Int?) {
        this.position = position
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun setAdapter(adapter: PreviewGalleryAdapter?) {
        this.adapter = adapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Bit 8 gates no view section, and the event is read only at click time.
     */
    override fun setEvent(event: PreviewGalleryFragment.Event?) {
        this.event = event
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    /**
     * There is only one callback, so sourceId is ignored. The click finishes the hosting activity,
     * and nothing happens while the event is null.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        val event = event
        if (event != null) {
            event.fragment.requireActivity().finish()
        }
    }
}
