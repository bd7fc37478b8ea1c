/*
 * Binds the message list screen. It sets up the RecyclerView once and hands the refreshLoadMore
 * object to the preload layout as both its refresh and its load-more listener. setRefreshLoadMore
 * sets dirty bit 1 and invalidateAll sets bit 2. executeBindings clears the bits, sets up the list
 * only on bit 2 and re-attaches the listeners on either bit.
 */
package com.alibaba.ib.camera.mark.databinding

import android.view.View

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.ib.camera.mark.biz.message.ui.RefreshLoadMore
import com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout.PreloadSmartLayout

import common.utils.ViewBindingAdapters

class FragmentMessageListBindingImpl : FragmentMessageListBinding {

    var mDirtyFlags: Long = -1

    /**
     * Maps 2 view slots and passes no id table.
     */
    constructor(component: DataBindingComponent?, view: View)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, null)) {
    }

    private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any>
    ) : super(
        bindingComponent, root, 0, bindings[1] as RecyclerView, bindings[0] as PreloadSmartLayout
    ) {
        this.recyclerView.tag = null
        this.preloadLayout.tag = null
        root.setTag(R.id.dataBinding, this)

        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns bit 2 alone, which triggers both blocks of executeBindings because 2 falls
            // inside the 2 and 3 masks.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // 24 is the id setRefreshLoadMore passes to notifyPropertyChanged; any other id
            // returns false.
            24 -> setRefreshLoadMore(variable as RefreshLoadMore?)
            else -> variableSet = false
        }
        return variableSet
    }

    override fun setRefreshLoadMore(refreshLoadMore: RefreshLoadMore?) {
        this.refreshLoadMore = refreshLoadMore
        synchronized(this) {
            // Bit 1 re-runs only the listener block; the RecyclerView setup waits for a full
            // invalidate.
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Cleared under the lock so that a setter running during this pass marks its bit for
            // the next pass.
            mDirtyFlags = 0
        }
        val refreshLoadMore = this.refreshLoadMore

        if (dirtyFlags and 2L != 0L) {
            ViewBindingAdapters.setupRecyclerView(this.recyclerView)
        }
        // Mask 3 covers bits 1 and 2. A null refreshLoadMore is handed to both setters unchanged.
        if (dirtyFlags and 3L != 0L) {
            // 下拉刷新
            this.preloadLayout.setOnRefreshListener(refreshLoadMore)
            // 上拉加载
            this.preloadLayout.setOnLoadMoreListener(refreshLoadMore)
        }
    }
}
