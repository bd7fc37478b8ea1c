/*
 * Binds message rows to a RecyclerView through data binding and asks a listener for more data as
 * scrolling nears the end. Each row gets its MessageInfoModel set on an ItemMsgInfoBinding and a
 * click handler that forwards to the supplied item listener. Preloading needs loadMoreEnabled,
 * preloadEnabled, a listener and Complete status; firing switches the status to Loading, and
 * refresh restores Complete.
 */
package com.alibaba.ib.camera.mark.biz.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.LoadMoreStatus
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.OnPreLoadListener
import com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseRecyclerAdapter
import com.alibaba.ib.camera.mark.core.uikit.base.SmartViewHolder
import com.alibaba.ib.camera.mark.databinding.ItemMsgInfoBinding

class MessageAdapter(data: MutableList<MessageInfoModel>, val mItemListener: AdapterView.OnItemClickListener) :
    BaseRecyclerAdapter<MessageInfoModel>(data, R.layout.item_msg_info) {

    /**
     * Distance from the end that triggers preloading: with 20 items and preloadCount 5, binding
     * position 15 or later fires it; at 0 nothing fires, since positions stop at itemCount - 1.
     */
    var preloadCount = 0

    var preLoadListener: OnPreLoadListener? = null

    var loadMoreEnabled = false

    var preloadEnabled = false

    /**
     * Once a preload sets this to Loading, later binds skip preloading until refresh or outside
     * code sets it back to Complete.
     */
    var loadMoreStatus: LoadMoreStatus = LoadMoreStatus.Complete

    override fun onBindItem(holder: SmartViewHolder?, o: Any?, position: Int) {
        val msgInfo: MessageInfoModel? = o as MessageInfoModel?
        holder?.binding?.let { itemBinding ->
            when(itemBinding){
                is ItemMsgInfoBinding -> {
                    itemBinding.messageInfo = msgInfo
                }
            }
            itemBinding.root.setOnClickListener {
                // There is no AdapterView here, so the parent argument is null, and position is
                // the one captured when the row was bound.
                mItemListener.onItemClick(null, it, position, getItemId(position))
            }
        }
        // Ask for the next page once the bound position gets close to the end
        if (loadMoreEnabled) {
            if (position >= itemCount - preloadCount) {
                if (loadMoreStatus == LoadMoreStatus.Complete) {
                    if (loadMoreStatus != LoadMoreStatus.Loading) {
                        if (preloadEnabled) {
                            if (preLoadListener != null) {
                                // Set before calling the listener so rows bound while the load
                                // runs do not request the same page again.
                                loadMoreStatus = LoadMoreStatus.Loading
                                preLoadListener!!.onPreLoad()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_msg_info,parent,false
        )
        return SmartViewHolder(binding, bindingVariable)
    }

    override fun refresh(collection: Collection<MessageInfoModel>?): BaseRecyclerAdapter<MessageInfoModel> {
        // A fresh data set resets the load-more state
        loadMoreStatus = LoadMoreStatus.Complete
        val result = super.refresh(collection)
        return result
    }

    /**
     * Uses the messageId hash as a Long, and falls back to the position when messageId is null, so
     * row 3 without an id gets 3.
     */
    override fun getItemId(position: Int): Long {
        return if (items[position].messageId != null) {
            val messageId = items[position].messageId
            messageId?.hashCode()?.toLong() ?: 0L
        } else {
            position.toLong()
        }
    }
}
