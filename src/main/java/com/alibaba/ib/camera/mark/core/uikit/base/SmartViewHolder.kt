package com.alibaba.ib.camera.mark.core.uikit.base

import android.widget.AdapterView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of [BaseRecyclerAdapter] over its data binding. Given a listener, a tap on the row reports
 * the row's position (no AdapterView is passed); given a variable id, the adapter binds each item
 * to that variable.
 */
class SmartViewHolder(val binding: ViewDataBinding?, val variableId: Int) : RecyclerView.ViewHolder(binding!!.root) {
    constructor(binding: ViewDataBinding?, listener: AdapterView.OnItemClickListener?) : this(binding, 0) {
        listener?.let { l -> itemView.setOnClickListener { l.onItemClick(null, it, bindingAdapterPosition, itemId) } }
    }
}
