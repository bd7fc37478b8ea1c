/*
 * Binds the team album screen's views to a TeamAlbumViewModel, a filter view model, two adapters
 * and an Event, and forwards filter state into two included child bindings. Each setter stores its
 * variable, ORs one bit into mDirtyFlags and requests a rebind, while LiveData changes reported
 * through onFieldChange set their own low bits. executeBindings takes and clears those bits under
 * the lock and runs only the view updates whose masks they hit. It then flushes both child
 * bindings. The cancel and confirm buttons route clicks through _internalCallbackOnClick to
 * whatever Event is current, and invalidateAll sets bit 0x1000, which every mask contains, forcing
 * a complete pass.
 */
package com.alibaba.ib.camera.mark.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.TeamAlbumAdapter
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView
import com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout.PreloadSmartLayout
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import common.utils.ViewBindingAdapters

/**
 * Slots from the 13-entry array are cast to the parent's typed views. The 6 is the count of
 * observed fields, matching local ids 0 to 5 in onFieldChange.
 */
class FragmentTeamAlbumBindingImpl private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : FragmentTeamAlbumBinding(
    component, view, 6
    , os[10] as FilterAlbumBinding?
    , os[4] as Group?
    , os[11] as ImageView?
    , os[2] as RecyclerView?
    , os[3] as RecyclerView?
    , os[1] as PreloadSmartLayout?
    , os[12] as TextView?
    , os[5] as View?
), OnClickListener.Listener {

    /**
     * mapBindings walks the inflated tree and fills 13 slots using the include and id tables from
     * the companion object. Slots 9 and 10 receive the included bindings, and 11 and 12 the
     * empty-state views.
     */
    constructor(@Nullable component: DataBindingComponent?, @NonNull view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, sIncludes, sViewsWithIds))

    // --- fields ---
    var mDirtyFlags: Long = -1

    /**
     * The included title binding comes from slot 9 and is registered as a contained binding in
     * init.
     */
    val filterTitleBinding: FilterTeamAlbumTitleBinding
    @get:NonNull
    val rootLayout: ConstraintLayout
    @get:NonNull
    val cancelButton: TextView
    @get:NonNull
    val confirmButton: TextView
    @get:NonNull
    val filterContainer: LinearLayout
    @get:Nullable
    val mBackClickListener: View.OnClickListener?
    @get:Nullable
    val mConfirmClickListener: View.OnClickListener?

    init {
        // The included filter binding is registered so it is tied to this binding. Lifecycle
        // owner, invalidation and pending checks are also forwarded to it explicitly below.
        setContainedBinding(filterAlbumBinding)
        group.setTag(null)
        albumRecyclerView.setTag(null)
        filterTitleBinding = os[9] as FilterTeamAlbumTitleBinding
        setContainedBinding(filterTitleBinding)
        rootLayout = os[0] as ConstraintLayout
        rootLayout.setTag(null)
        cancelButton = os[6] as TextView
        cancelButton.setTag(null)
        confirmButton = os[7] as TextView
        confirmButton.setTag(null)
        filterContainer = os[8] as LinearLayout
        filterContainer.setTag(null)
        filterRecyclerView.setTag(null)
        preloadLayout.setTag(null)
        divider.setTag(null)
        // Storing this binding under the dataBinding tag lets the root view be mapped back to it.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Each listener is created once, and its source id picks the branch in _internalCallbackOnClick. Listeners
        // are attached to the buttons only on a full rebind.
        mBackClickListener = OnClickListener(this, 1)
        mConfirmClickListener = OnClickListener(this, 2)
        // This leaves only bit 0x1000 set, so the first executeBindings performs every assignment,
        // including attaching the click listeners.
        invalidateAll()
    }

    // --- getters & setters ---
    override fun setTeamAlbumViewModel(@Nullable teamAlbumViewModel: TeamAlbumViewModel?) {
        mTeamAlbumViewModel = teamAlbumViewModel
        // Bit 0x100 is in all five LiveData sub-masks in executeBindings, so a new view model
        // re-registers and rereads all five of its LiveData and rewires the refresh and load-more
        // listeners.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x100L }
        notifyPropertyChanged(12)
        requestRebind()
    }

    override fun setEvent(@Nullable event: TeamAlbumFragment.Event?) {
        mEvent = event
        // Bit 0x200 only reaches the two child bindings, because clicks read mEvent at the moment
        // they happen.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x200L }
        notifyPropertyChanged(7)
        requestRebind()
    }

    override fun setBaseAdapter(@Nullable baseAdapter: KAdapter<*>?) {
        mBaseAdapter = baseAdapter
        // Bit 0x80 only replaces the filterRecyclerView adapter.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x80L }
        notifyPropertyChanged(1)
        requestRebind()
    }

    override fun setTeamAlbumAdapter(@Nullable teamAlbumAdapter: TeamAlbumAdapter?) {
        mTeamAlbumAdapter = teamAlbumAdapter
        // Bit 0x800 only replaces the albumRecyclerView adapter.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x800L }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun setFilterAdapter(@Nullable filterAdapter: FilterAdapter?) {
        mFilterAdapter = filterAdapter
        // Bit 0x400 only pushes the adapter into the included filter binding.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x400L }
        notifyPropertyChanged(8)
        requestRebind()
    }

    override fun setFilterViewModel(@Nullable viewModel: BaseAlbumFilterViewModel?) {
        mFilterViewModel = viewModel
        // Bit 0x40 pushes the filter view model into both included bindings.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x40L }
        notifyPropertyChanged(10)
        requestRebind()
    }

    // --- lifecycle ---
    override fun setLifecycleOwner(@Nullable lifecycleOwner: LifecycleOwner?) {
        // Forwarding makes both included bindings observe their LiveData with the same owner as
        // this one.
        super.setLifecycleOwner(lifecycleOwner)
        filterTitleBinding.setLifecycleOwner(lifecycleOwner)
        filterAlbumBinding.setLifecycleOwner(lifecycleOwner)
    }

    override fun hasPendingBindings(): Boolean {
        // Own pending bits are checked first, under the lock. Then pending work in either child
        // also counts.
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        if (filterTitleBinding.hasPendingBindings()) return true
        if (filterAlbumBinding.hasPendingBindings()) return true
        return false
    }

    public override fun invalidateAll() {
        // The flags are assigned rather than OR-ed, so earlier bits are dropped. Nothing is
        // skipped, because 0x1000 is part of every mask in executeBindings.
        synchronized(this) { mDirtyFlags = 0x1000L }
        filterTitleBinding.invalidateAll()
        filterAlbumBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Local ids are the slots passed to updateLiveDataRegistration, and id 3 is the included
     * filter binding. Each handler sets one low bit and returns true only for fieldId 0, a
     * whole-object change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeTeamAlbumViewModelLoading(`object` as MutableLiveData<*>?, fieldId)
            1 -> return onChangeTeamAlbumViewModelEmptyState(`object` as LiveData<*>?, fieldId)
            2 -> return onChangeTeamAlbumViewModelIsFilterSelected(`object` as LiveData<*>?, fieldId)
            3 -> return onChangeFilterAlbumBinding(`object` as FilterAlbumBinding?, fieldId)
            4 -> return onChangeTeamAlbumViewModelEmpty(`object` as LiveData<*>?, fieldId)
            5 -> return onChangeTeamAlbumViewModelDoneText(`object` as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeTeamAlbumViewModelLoading(
        teamAlbumViewModelLoading: MutableLiveData<*>?, fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x01L }
            else -> return false
        }
        return true
    }

    private fun onChangeTeamAlbumViewModelEmptyState(
        teamAlbumViewModelEmptyState: LiveData<*>?, fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x02L }
            else -> return false
        }
        return true
    }

    private fun onChangeTeamAlbumViewModelIsFilterSelected(
        teamAlbumViewModelIsFilterSelected: LiveData<*>?, fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x04L }
            else -> return false
        }
        return true
    }

    private fun onChangeFilterAlbumBinding(filterAlbumBinding: FilterAlbumBinding?, fieldId: Int): Boolean {
        when (fieldId) {
            // Bit 0x08 is in none of the masks in executeBindings, so it only keeps
            // hasPendingBindings true until the next pass clears it.
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x08L }
            else -> return false
        }
        return true
    }

    private fun onChangeTeamAlbumViewModelEmpty(
        teamAlbumViewModelEmpty: LiveData<*>?, fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
            else -> return false
        }
        return true
    }

    private fun onChangeTeamAlbumViewModelDoneText(
        teamAlbumViewModelDoneText: LiveData<*>?, fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x20L }
            else -> return false
        }
        return true
    }

    /**
     * Maps variable ids to the typed setters. An unknown id returns false so the caller knows the
     * variable isn't part of this layout.
     */
    override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean {
        when (variableId) {
            10 -> {
                setFilterViewModel(variable as BaseAlbumFilterViewModel?)
            }
            1 -> {
                setBaseAdapter(variable as KAdapter<*>?)
            }
            12 -> {
                setTeamAlbumViewModel(variable as TeamAlbumViewModel?)
            }
            7 -> {
                setEvent(variable as TeamAlbumFragment.Event?)
            }
            8 -> {
                setFilterAdapter(variable as FilterAdapter?)
            }
            2 -> {
                setTeamAlbumAdapter(variable as TeamAlbumAdapter?)
            }
            else -> return false
        }
        return true
    }

    // --- binding ---
    override fun executeBindings() {
        // The bits are read and cleared in one locked step, so a change arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // localize variables for thread safety
        val viewModel = mFilterViewModel
        val baseAdapter = mBaseAdapter
        val teamAlbumViewModel = mTeamAlbumViewModel
        val event = mEvent
        val filterAdapter = mFilterAdapter
        val teamAlbumAdapter = mTeamAlbumAdapter
        // The mask 0x1040 covers the filter view model and 0x1080 the base adapter. Each includes
        // 0x1000, so a full rebind also takes them.
        val dirtyFlagsAnd = dirtyFlags and 0x1040L
        val dirtyFlagsAnd1 = dirtyFlags and 0x1080L
        var notFilterSelected = false
        var empty = false
        var doneText: String? = null
        var teamAlbumViewModelLoading: LoadingView? = null
        var notEmptyState = false
        var notEmpty = false

        // The mask 0x1137 is the union of the five LiveData sub-masks below. A loading change sets
        // only 0x01, so only the 0x1101 branch runs and later only bindLoading fires. A new view
        // model (0x100) runs all five branches.
        if ((dirtyFlags and 0x1137L) != 0L) {
            if ((dirtyFlags and 0x1101L) != 0L) {
                val loading = teamAlbumViewModel?.loadingState
                updateLiveDataRegistration(0, loading)
                teamAlbumViewModelLoading = loading?.value
            }
            if ((dirtyFlags and 0x1102L) != 0L) {
                val emptyState = teamAlbumViewModel?.isEmptyState
                updateLiveDataRegistration(1, emptyState)
                // safeUnbox turns a null Boolean into false. So while the empty-state value is
                // null or false, notEmptyState is true and the filter list is shown.
                notEmptyState = safeUnbox(!safeUnbox(emptyState?.value))
            }
            if ((dirtyFlags and 0x1104L) != 0L) {
                // The refreshing LiveData feeds the value named isFilterSelected here. When it is
                // true, the cancel, confirm and divider views are hidden further down.
                val isFilterSelected = teamAlbumViewModel?.isRefreshing
                updateLiveDataRegistration(2, isFilterSelected)
                notFilterSelected = safeUnbox(!safeUnbox(isFilterSelected?.value))
            }
            if ((dirtyFlags and 0x1110L) != 0L) {
                val emptyLiveData = teamAlbumViewModel?.isEmpty
                updateLiveDataRegistration(4, emptyLiveData)
                // empty and notEmpty are complements, so exactly one of group and
                // albumRecyclerView is visible. A null value shows the album list.
                empty = safeUnbox(emptyLiveData?.value)
                notEmpty = safeUnbox(!empty)
            }
            if ((dirtyFlags and 0x1120L) != 0L) {
                val doneTextLiveData = teamAlbumViewModel?.doneText
                updateLiveDataRegistration(5, doneTextLiveData)
                doneText = doneTextLiveData?.value
            }
        }
        val dirtyFlagsAnd2 = dirtyFlags and 0x1200L
        if ((dirtyFlags and 0x1400L) != 0L) {
            filterAlbumBinding.setFilterAdapter(filterAdapter)
        }
        if (dirtyFlagsAnd2 != 0L) {
            filterAlbumBinding.setEvent(event)
            filterTitleBinding.setEvent(event)
        }
        if (dirtyFlagsAnd != 0L) {
            filterAlbumBinding.setFilterViewModel(viewModel)
            filterTitleBinding.setFilterViewModel(viewModel)
        }
        if ((dirtyFlags and 0x1110L) != 0L) {
            ViewBindingAdapters.setVisible(group, empty)
            ViewBindingAdapters.setVisible(albumRecyclerView, notEmpty)
        }
        // albumRecyclerView setup and click listeners run only on a full rebind. Listeners read mEvent
        // at click time, so a new event needs no reattach.
        if ((dirtyFlags and 0x1000L) != 0L) {
            ViewBindingAdapters.setupRecyclerView(albumRecyclerView)
            cancelButton.setOnClickListener(mBackClickListener)
            confirmButton.setOnClickListener(mConfirmClickListener)
        }
        if ((dirtyFlags and 0x1100L) != 0L) {
            filterTitleBinding.setViewModel(teamAlbumViewModel)
            // The view model itself serves as both refresh and load-more listener, so swapping it
            // rewires pull-to-refresh and paging.
            preloadLayout.setOnRefreshListener(teamAlbumViewModel)
            preloadLayout.setOnLoadMoreListener(teamAlbumViewModel)
        }
        if ((dirtyFlags and 0x1101L) != 0L) {
            // The loading value is null when no view model or no value is set, and it is passed on
            // as is.
            ViewBindingAdapters.bindLoading(rootLayout, teamAlbumViewModelLoading)
        }
        if ((dirtyFlags and 0x1104L) != 0L) {
            ViewBindingAdapters.setVisible(cancelButton, notFilterSelected)
            ViewBindingAdapters.setVisible(confirmButton, notFilterSelected)
            ViewBindingAdapters.setVisible(divider, notFilterSelected)
        }
        if ((dirtyFlags and 0x1120L) != 0L) {
            TextViewBindingAdapter.setText(confirmButton, doneText)
        }
        if ((dirtyFlags and 0x1102L) != 0L) {
            ViewBindingAdapters.setVisible(filterRecyclerView, notEmptyState)
        }
        if (dirtyFlagsAnd1 != 0L) {
            filterRecyclerView.setAdapter(baseAdapter)
        }
        if ((dirtyFlags and 0x1800L) != 0L) {
            albumRecyclerView.setAdapter(teamAlbumAdapter)
        }
        // Children flush last, so the event, adapter and view models pushed to them in this pass
        // take effect before returning.
        filterTitleBinding.executePendingBindings()
        filterAlbumBinding.executePendingBindings()
    }

    // Listener Stub Implementations
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // Source id 1 belongs to the cancel button's listener and 2 to the confirm button's. With
        // no event set, a click does nothing.
        when (sourceId) {
            1 -> {
                val event = mEvent
                if (event != null) {
                    event.goBack()
                }
            }
            2 -> {
                val event = mEvent
                if (event != null) {
                    event.complete()
                }
            }
        }
    }

    companion object {
        /**
         * Sized for the 13 binding slots. Only the root (index 0) and filterContainer (index 8)
         * host includes.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(13)
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The title layout included under the root lands in slot 9, which init reads as
            // filterTitleBinding.
            sIncludes.setIncludes(
                0,
                arrayOf("filter_team_album_title"),
                intArrayOf(9),
                intArrayOf(R.layout.filter_team_album_title))
            // filter_album inside filterContainer lands in slot 10, which is passed to the parent
            // constructor.
            sIncludes.setIncludes(
                8,
                arrayOf("filter_album"),
                intArrayOf(10),
                intArrayOf(R.layout.filter_album))
            // iv_empty and tv_empty have ids but no expressions. They fill slots 11 and 12 for the
            // parent's typed fields.
            sViewsWithIds.put(R.id.iv_empty, 11)
            sViewsWithIds.put(R.id.tv_empty, 12)
        }
    }
}
