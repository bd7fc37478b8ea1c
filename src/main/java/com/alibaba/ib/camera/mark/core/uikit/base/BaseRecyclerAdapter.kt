package com.alibaba.ib.camera.mark.core.uikit.base

import android.annotation.SuppressLint
import android.database.DataSetObservable
import android.widget.AdapterView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [SmartViewHolder] rows: it keeps its own copy of the items, binds each to the
 * holder's variable, then hands the row to [onBindItem].
 */
open class BaseRecyclerAdapter<T>(
    data: Collection<T>?,
    @LayoutRes val layoutId: Int,
    val itemClickListener: AdapterView.OnItemClickListener? = null,
    /** The rows' data-binding variable id for the item; 0 leaves the binding to [onBindItem]. */
    val bindingVariable: Int = 0
) : RecyclerView.Adapter<SmartViewHolder>() {
    val items: MutableList<T> = ArrayList(data ?: emptyList())
    /** Told whenever the item list has been replaced or extended. */
    val dataObservable = DataSetObservable()
    var selectedPosition = -1

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): SmartViewHolder =
        SmartViewHolder(androidx.databinding.DataBindingUtil.inflate(
            android.view.LayoutInflater.from(parent.context), layoutId, parent, false), itemClickListener)

    override fun onBindViewHolder(holder: SmartViewHolder, position: Int) {
        val variableId = if (holder.variableId != 0) holder.variableId else bindingVariable
        if (variableId != 0) holder.binding?.setVariable(variableId, items[position])
        onBindItem(holder, items.getOrNull(position), position)
    }

    open fun onBindItem(holder: SmartViewHolder?, t: Any?, position: Int) {}

    /** Replaces the items with [collection] and redraws every row. */
    @SuppressLint("NotifyDataSetChanged")
    open fun refresh(collection: Collection<T>?): BaseRecyclerAdapter<T> {
        items.clear()
        collection?.let { items.addAll(it) }
        notifyDataSetChanged()
        dataObservable.notifyChanged()
        return this
    }
}
