/*
 * Binds the album fragment's layout to its view models, adapters and event holder, keeping the
 * views current through one dirty-flag bitmask. Setters and LiveData change callbacks OR bits into
 * dirtyFlags and request a rebind. executeBindings then takes and clears the mask under the
 * object's lock and updates only the views whose bits are set. Two included layouts, the filter
 * title and the filter album bindings, receive the filter view model, the event, the adapter and
 * the lifecycle owner, and run their own pending bindings after this one. Cancel and done clicks
 * come back through _internalCallbackOnClick, which either resets the album or returns the checked
 * media.
 */
package com.alibaba.ib.camera.mark.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.R
import album.ui.listeners.AlbumResetTask
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.AlbumAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.Navigation
import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.core.util.media.MediaFile

/**
 * The 5 passed to the superclass is the number of observable slots, matching bindingIds 0 to 4 in
 * onFieldChange. The bindings array is indexed as declared in the companion: 8 and 9 are the
 * included layouts, and 10 and 11 are the iv_empty and tv_empty views.
 */
class FragmentIbAlbumBindingImpl private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
) : FragmentIbAlbumBinding(bindingComponent, root, 5, bindings[9] as FilterAlbumBinding?, bindings[3] as Group?, bindings[10] as ImageView?, bindings[1] as RecyclerView?, bindings[2] as RecyclerView?, bindings[11] as TextView?, bindings[5] as View?), OnClickListener.Listener {

    /**
     * Maps the 12 views under root into the array the primary constructor indexes, using
     * includedLayouts and viewsWithIds from the companion.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds))

    // Low bits track the observed fields, 0x1000 requests a full rebind.
    @JvmField
    var dirtyFlags: Long = -1L
    @JvmField
    val filterTitle: FilterIbAlbumTitleBinding?
    @JvmField
    val constraintRoot: ConstraintLayout
    @JvmField
    val titleBar: LinearLayout
    @JvmField
    val cancelText: TextView
    @JvmField
    val doneText: TextView
    /**
     * Both click listeners are built once in init and attached to doneText and cancelText only in
     * the 0x1000 pass of executeBindings.
     */
    @JvmField
    val doneClickListener: View.OnClickListener?
    @JvmField
    val cancelClickListener: View.OnClickListener?

    init {
        // Setting mContainingBinding makes the included binding's rebind requests go through this
        // binding, so one pass covers both.
        this.filterAlbum?.mContainingBinding = this
        // Clears the tags that mapBindings used to find each bound view.
        emptyGroup.tag = null
        listImg.tag = null
        filterTitle = bindings[8] as FilterIbAlbumTitleBinding?
        filterTitle?.mContainingBinding = this
        constraintRoot = bindings[0] as ConstraintLayout
        constraintRoot.tag = null
        titleBar = bindings[4] as LinearLayout
        titleBar.tag = null
        cancelText = bindings[6] as TextView
        cancelText.tag = null
        doneText = bindings[7] as TextView
        doneText.tag = null
        filterList.tag = null
        selectModeView.tag = null
        // Tagging the root with this binding lets the binding be looked up again from the root
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Ids 2 and 1 are the sourceIds that _internalCallbackOnClick branches on.
        doneClickListener = OnClickListener(this, 2)
        cancelClickListener = OnClickListener(this, 1)
        // Replaces the initial -1 mask with only the 0x1000 bit and invalidates both includes, so
        // the first pass runs every block, the one-time setup included.
        invalidateAll()
    }

    /**
     * Called when one of the registered LiveData changes. The bindingId is the slot passed to
     * updateLiveDataRegistration, and slot n sets bit 1 shl n, so slot 4 (doneLabel) sets 0x10.
     * Returning true tells the base class a rebind is needed; any index other than 0 is ignored.
     */
    override fun onFieldChange(bindingId: Int, obj: Any?, index: Int): Boolean = when (bindingId) {
        0 -> if (index == 0) synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0001L
            true
        }) else false
        1 -> if (index == 0) synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0002L
            true
        }) else false
        2 -> if (index == 0) synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0004L
            true
        }) else false
        3 -> if (index == 0) synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0008L
            true
        }) else false
        4 -> if (index == 0) synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0010L
            true
        }) else false
        else -> false
    }

    /**
     * Forwards the owner to both includes so their LiveData observers follow the same lifecycle;
     * filterTitle!! throws if that include was not mapped.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        filterTitle!!.setLifecycleOwner(owner)
        filterAlbum.setLifecycleOwner(owner)
    }

    /**
     * Routes each known variable id to its typed setter and returns false for unknown ids, so the
     * caller can tell the variable was not accepted. A value of the wrong type fails the cast with
     * an exception.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (10 == variableId) setFilterViewModel(variable as BaseAlbumFilterViewModel?)
        else if (1 == variableId) setRecyclerAdapter(variable as KAdapter<*>?)
        else if (24 == variableId) variable as Animation.AnimationListener?
        else if (12 == variableId) setViewModel(variable as IBAlbumViewModel?)
        else if (7 == variableId) setEvent(variable as IBAlbumFragment.Event?)
        else if (8 == variableId) setFilterAdapter(variable as FilterAdapter?)
        else if (2 == variableId) setAlbumAdapter((variable as AlbumAdapter?))
        else return false
        return true
    }

    /**
     * Each setter follows the same order: store the value, OR its own bit under the lock, notify
     * listeners of that property, then schedule a rebind. This setter uses 0x40, which only the
     * filterList adapter block reads.
     */
    override fun setRecyclerAdapter(adapter: KAdapter<*>?) {
        this.adapter = adapter
        synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0040L
        })
        notifyPropertyChanged(1)
        requestRebind()
    }

    /**
     * Bit 0x800 is read only by the block that sets listImg's adapter.
     */
    override fun setAlbumAdapter(albumAdapter: AlbumAdapter?) {
        this.albumAdapter = albumAdapter
        synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0800L
        })
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Bit 0x200 pushes the event into both included bindings.
     */
    override fun setEvent(event: IBAlbumFragment.Event?) {
        this.event = event
        synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0200L
        })
        notifyPropertyChanged(7)
        requestRebind()
    }

    /**
     * Bit 0x400 is forwarded only to filterAlbum.
     */
    override fun setFilterAdapter(filterAdapter: FilterAdapter?) {
        this.filterAdapter = filterAdapter
        synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0400L
        })
        notifyPropertyChanged(8)
        requestRebind()
    }

    /**
     * Bit 0x20 is forwarded to both included bindings.
     */
    override fun setFilterViewModel(filterViewModel: BaseAlbumFilterViewModel?) {
        this.filterViewModel = filterViewModel
        synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0020L
        })
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * Bit 0x100 is part of every LiveData mask (0x1101, 0x1102, 0x1104, 0x1110). Replacing the
     * view model therefore re-registers all four LiveData sources and recomputes every view
     * derived from them, plus filterTitle's album view model.
     */
    override fun setViewModel(viewModel: IBAlbumViewModel?) {
        this.viewModel = viewModel
        synchronized(this, {
            dirtyFlags = dirtyFlags or 0x0100L
        })
        notifyPropertyChanged(12)
        requestRebind()
    }

    /**
     * sourceId 1 (cancel) runs AlbumResetTask on the event's fragment, and sourceId 2 (done)
     * returns or discards the checked media. Nothing happens while event is null.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View?) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val event = this.event
                if (event != null) {
                    TrackerP.trackCustomPairs("preview_saving_click")
                    // Inside IBCaptureActivity, each checked item becomes a ChooseMediaModel whose
                    // four URL fields all hold the same resolved file path. The list is sent as a
                    // JSON string under "checkList" before the activity finishes, and an empty
                    // selection still sends an empty JSON array. Any other host only clears the
                    // selection and navigates up from fragment_container_camera.
                    if (event.fragment.requireActivity() is IBCaptureActivity) {
                        val intent = Intent()
                        val list = ArrayList<ChooseMediaModel>()
                        val selectedMedia = event.fragment.albumViewModel.checkedMedia
                        val fragment: Fragment = event.fragment
                        for (model: MediaStoreModel in selectedMedia) {
                            val chooseModel = ChooseMediaModel()
                            val context = fragment.requireContext()
                            val path = MediaFile.getPathFromUri(context, model.contentUri)
                            chooseModel.accessUrl = path
                            chooseModel.signAccessUrl = path
                            chooseModel.thumbUrl = path
                            chooseModel.signThumbUrl = path
                            list.add(chooseModel)
                        }
                        intent.putExtra("checkList", JSON.toJSONString(list))
                        event.fragment.requireActivity().setResult(-1, intent)
                        event.fragment.requireActivity().finish()
                    } else {
                        event.fragment.albumViewModel.checkedMedia.clear()
                        Navigation.findNavController(event.fragment.requireActivity(), R.id.fragment_container_camera).navigateUp()
                    }
                }
            }
        } else {
            val event = this.event
            if (event != null) {
                AlbumResetTask(event.fragment).run()
            }
        }
    }

    /**
     * Reports pending work if any bit is set here or if either include has its own pending
     * bindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this, {
            if (dirtyFlags != 0L) return true
        })
        if (filterTitle!!.hasPendingBindings()) return true
        if (filterAlbum.hasPendingBindings()) return true
        return false
    }

    override fun executeBindings() {
        // Taking and clearing the mask in one locked step means a setter running during this pass
        // marks the binding dirty again for the next pass instead of being lost.
        val dirty = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        val filterViewModel = this.filterViewModel
        val adapter = this.adapter
        val viewModel = this.viewModel
        val event = this.event
        val filterAdapter = this.filterAdapter
        val albumAdapter = this.albumAdapter
        var doneLabel: String? = null
        var normalModeHidden = false
        var selectModeHidden = false
        var mediaListNotEmpty = false
        var mediaListEmpty = false
        // 0x1117 is the union of the four LiveData masks, so the view model is only read when a
        // LiveData changed, the view model was replaced, or a full rebind was requested.
        if ((dirty and 0x1117L) != 0L) {
            if ((dirty and 0x1101L) != 0L) {
                val normalModeVisible: LiveData<*>? = viewModel?.normalModeState
                updateLiveDataRegistration(0, normalModeVisible)
                // A null viewModel or null value unboxes to false, so normalModeHidden becomes
                // true and filterList is passed as hidden.
                normalModeHidden = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(normalModeVisible?.value as Boolean?))
            }
            if ((dirty and 0x1102L) != 0L) {
                val selectModeVisible: LiveData<*>? = viewModel?.publicModeState
                updateLiveDataRegistration(1, selectModeVisible)
                selectModeHidden = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(selectModeVisible?.value as Boolean?))
            }
            if ((dirty and 0x1104L) != 0L) {
                val mediaList: LiveData<*>? = viewModel?.mediaListLiveData
                updateLiveDataRegistration(2, mediaList)
                // A null list leaves mediaListEmpty false and mediaListNotEmpty true, the same
                // result as a non-empty list.
                val list = mediaList?.value as ArrayList<*>?
                mediaListEmpty = list?.isEmpty() ?: false
                mediaListNotEmpty = !mediaListEmpty
            }
            if ((dirty and 0x1110L) != 0L) {
                val doneLabelData: LiveData<*>? = viewModel?.doneLabel
                updateLiveDataRegistration(4, doneLabelData)
                // When doneLabelData is null, doneLabel stays null and the text of doneText is set
                // to null.
                if (doneLabelData != null) {
                    doneLabel = doneLabelData.value as String?
                }
            }
        }
        if ((dirty and 0x1020L) != 0L) {
            filterAlbum.setFilterViewModel(filterViewModel)
            filterTitle!!.setFilterViewModel(filterViewModel)
        }
        if ((dirty and 0x1400L) != 0L) {
            filterAlbum.setFilterAdapter(filterAdapter)
        }
        if ((dirty and 0x1200L) != 0L) {
            filterAlbum.setEvent(event)
            filterTitle!!.setEvent(event)
        }
        if ((dirty and 0x1104L) != 0L) {
            ViewBindingAdapters.setGone(emptyGroup, mediaListNotEmpty)
            ViewBindingAdapters.setGone(listImg, mediaListEmpty)
        }
        // Runs only on a full rebind: the RecyclerView setup and the click listeners are applied
        // once, not on every change.
        if ((dirty and 0x1000L) != 0L) {
            ViewBindingAdapters.setupRecyclerView(listImg)
            listImg.setHasFixedSize(true)
            cancelText.setOnClickListener(cancelClickListener)
            doneText.setOnClickListener(doneClickListener)
        }
        if ((dirty and 0x1800L) != 0L) {
            listImg.adapter = albumAdapter
        }
        if ((dirty and 0x1100L) != 0L) {
            filterTitle!!.setAlbumViewModel(viewModel)
        }
        // One flag controls cancelText, doneText and selectModeView together, so the select-mode
        // controls are always shown or hidden as a group.
        if ((dirty and 0x1102L) != 0L) {
            ViewBindingAdapters.setGone(cancelText, selectModeHidden)
            ViewBindingAdapters.setGone(doneText, selectModeHidden)
            ViewBindingAdapters.setGone(selectModeView, selectModeHidden)
        }
        if ((dirty and 0x1110L) != 0L) {
            TextViewBindingAdapter.setText(doneText, doneLabel)
        }
        if ((dirty and 0x1101L) != 0L) {
            ViewBindingAdapters.setGone(filterList, normalModeHidden)
        }
        if ((dirty and 0x1040L) != 0L) {
            filterList.adapter = adapter
        }
        // The includes are executed last so they see the view model, event and adapter values set
        // above in this same pass.
        filterTitle!!.executePendingBindings()
        filterAlbum.executePendingBindings()
    }

    /**
     * Only the 0x1000 bit is set, which every block's mask contains, so the next pass refreshes
     * all views and repeats the one-time setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4096L
        }
        filterTitle!!.invalidateAll()
        filterAlbum.invalidateAll()
        requestRebind()
    }

    companion object {
        @JvmField
        val includedLayouts: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(12)
        @JvmField
        val viewsWithIds: SparseIntArray

        init {
            // The root (index 0) includes filter_ib_album_title at slot 8, and titleBar (index 4)
            // includes filter_album at slot 9, which the constructor casts to
            // FilterIbAlbumTitleBinding and FilterAlbumBinding.
            includedLayouts.setIncludes(0, arrayOf("filter_ib_album_title"), intArrayOf(8), intArrayOf(R.layout.filter_ib_album_title))
            includedLayouts.setIncludes(4, arrayOf("filter_album"), intArrayOf(9), intArrayOf(R.layout.filter_album))
            viewsWithIds = SparseIntArray()
            // These views have ids but no binding expressions; their slots 10 and 11 are passed to
            // the superclass constructor.
            viewsWithIds.put(R.id.iv_empty, 10)
            viewsWithIds.put(R.id.tv_empty, 11)
        }
    }
}
