/*
 * A generic RecyclerView adapter that inflates one data-binding layout per row and puts the item
 * into the variable bindingVariableId. A null items list gives zero rows. Assigning items does not
 * notify the RecyclerView, so the caller must do that. Each holder sets its listeners once and
 * looks up the item when the click happens.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class KAdapter<T>(
        var items: List<T>?, @LayoutRes val layoutId: Int,
        val bindingVariableId: Int,
        var itemClickListener: ((View, T, Int) -> Unit)?=null,
        var itemLongClickListener: ((View, T, Int) -> Boolean)?=null) : RecyclerView.Adapter<KAdapter<T>.KViewHolder>() {


    inner class KViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { view ->
                val item = items?.getOrNull(adapterPosition) ?: return@setOnClickListener
                itemClickListener?.invoke(view, item, adapterPosition)
            }
            itemView.setOnLongClickListener { view ->
                val item = items?.getOrNull(adapterPosition) ?: return@setOnLongClickListener false
                // Returns false, meaning the click is not consumed, when there is no listener or
                // no item.
                itemLongClickListener?.invoke(view, item, adapterPosition) ?: false
            }
        }

        var binding: ViewDataBinding? = null
    }


    override fun onBindViewHolder(holder: KViewHolder, position: Int) {
        // binding is always set in onCreateViewHolder, so the !! holds for holders made here.
        // Pending bindings run now, so the row is not drawn with the previous item's data.
        holder.binding!!.setVariable(bindingVariableId, items?.getOrNull(position))
        holder.binding!!.executePendingBindings()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
        return KViewHolder(binding!!.root).apply {
            this.binding = binding
        }
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
