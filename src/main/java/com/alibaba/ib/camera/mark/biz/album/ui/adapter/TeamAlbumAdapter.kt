/*
 * Shows team album items with two data-binding layouts, a media cell and a title row, picked from
 * each item's type. Binding a media cell loads its thumbnail through Glide tied to the fragment,
 * and both the check area and the image forward taps to the item listener with the bound position.
 * Binding also drives paging: a bind near the end of the list, with loading enabled, status
 * Complete and hasMore set, switches the status to Loading and calls preLoadListener. Until the
 * owner sets loadMoreStatus back to Complete, no further preload fires. Recycling clears the Glide
 * request and drawable of media cells.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseRecyclerAdapter
import com.alibaba.ib.camera.mark.core.uikit.base.SmartViewHolder
import com.alibaba.ib.camera.mark.databinding.ItemIbAlbumBinding
import com.alibaba.ib.camera.mark.databinding.ItemIbAlbumTitleBinding
import com.bumptech.glide.Glide
import common.utils.ViewBindingAdapters

class TeamAlbumAdapter(fragment: Fragment, data: MutableList<MediaStoreModel>,
                       val isH5Open: Boolean, val isPublic: Boolean,
                       mListener: AdapterView.OnItemClickListener) :
    BaseRecyclerAdapter<MediaStoreModel>(data, R.layout.item_album, mListener) {

    var hasMore = false
    var loadMoreEnabled = false
    var loadMoreStatus: LoadMoreStatus = LoadMoreStatus.Complete
    var preloadOffset = 0
    var preLoadListener: OnPreLoadListener? = null
    var fragment: Fragment = fragment

    override fun onBindItem(holder: SmartViewHolder?, t: Any?, position: Int) {
        val model = t as MediaStoreModel?
        holder?.binding?.let {
            when (it) {
                is ItemIbAlbumBinding -> {
                    val itemIbAlbumBinding = it
                    // The check area stays hidden while the image is empty; the callback passed to
                    // loadImage makes it visible again.
                    if (itemIbAlbumBinding.filterImage.drawable == null) {
                        itemIbAlbumBinding.checkContainer.visibility = View.GONE
                    }
                    model?.let { mediaStore ->
                        mediaStore.thumbUrl?.let { url ->
                            ViewBindingAdapters.loadImage(fragment, itemIbAlbumBinding.filterImage, url) {
                                itemIbAlbumBinding.checkContainer.visibility = View.VISIBLE
                            }
                        }
                    }
                    itemIbAlbumBinding.setMediaStore(model)

                    itemIbAlbumBinding.setSelected(isH5Open)

                    itemIbAlbumBinding.setChoosable(isPublic)
                    itemIbAlbumBinding.setCheckVisible(true)
                    // Both listeners report the position captured at bind time, passed as both
                    // position and id.
                    itemIbAlbumBinding.checkContainer.setOnClickListener { view ->
                        itemClickListener?.onItemClick(null, view, position, position.toLong())
                    }

                    itemIbAlbumBinding.filterImage.setOnClickListener { view ->
                        itemClickListener?.onItemClick(null, view, position, position.toLong())
                    }

                    itemIbAlbumBinding.primaryText.text = model?.userName
                }
                is ItemIbAlbumTitleBinding -> {
                    it.setMediaStore(model)
                }

            }
        }

        // Example: with itemCount 50 and preloadOffset 5, binding positions 45 to 49 qualifies;
        // with preloadOffset 0 no valid position reaches itemCount, so preloading never starts.
        if (this.loadMoreEnabled && position >= this.itemCount - this.preloadOffset) {
            if(loadMoreStatus == LoadMoreStatus.Complete && loadMoreStatus!= LoadMoreStatus.Loading) {
                if (hasMore) {
                    preLoadListener?.let {
                        // Set before the callback so binds that happen while the load runs do not
                        // trigger it again.
                        this.loadMoreStatus = LoadMoreStatus.Loading
                        it.onPreLoad()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            if (viewType == 1) R.layout.item_ib_album else R.layout.item_ib_album_title,
            parent,
            false
        )
        return SmartViewHolder(binding, itemClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        val model = items[position]
        return if (model is MediaStoreModel) {
            // Throws if a model's type is null, since the value is forced non-null.
            model.type!!
        } else {
            -1
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position.toLong()
    }

    override fun onViewRecycled(holder: SmartViewHolder) {
        super.onViewRecycled(holder)
        val binding = holder.binding
        if (binding != null) {
            when (binding) {
                is ItemIbAlbumBinding -> {
                    val itemIbAlbumBinding = binding
                    val context = itemIbAlbumBinding.root.context
                    // Clearing Glide and dropping the drawable leaves the recycled cell empty, so
                    // the check area is hidden on its next bind until the new image arrives.
                    Glide.with(context).clear(itemIbAlbumBinding.filterImage)
                    itemIbAlbumBinding.filterImage.setImageDrawable(null)

                }
            }
        }
    }
}
