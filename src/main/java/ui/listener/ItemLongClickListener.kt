/*
 * Forwards a long click on an item view to the adapter's long-click callback with the item and its
 * current position.
 */
package ui.listener

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

/**
 * RecyclerView 长按点击事件
 */
class ItemLongClickListener<T>(val adapter: KAdapter<T>, val holder: KAdapter<T>.KViewHolder) :
        View.OnLongClickListener {
    /**
     * With no callback set this returns true, telling Android the long click was consumed;
     * otherwise the callback's own result is returned.
     */
    override fun onLongClick(view: View): Boolean =
            adapter.itemLongClickListener?.let {
                val data = adapter.items?.getOrNull(holder.bindingAdapterPosition)
                it(view, data as T, holder.bindingAdapterPosition)
            } ?: true
}
