/*
 * Forwards an item view click to the adapter's click callback with the item and its current
 * adapter position.
 */
package ui.listener

import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

/**
 * RecyclerView 点击事件
 */
class ItemClickListener<T>(val adapter: KAdapter<T>, val holder: KAdapter<T>.KViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // If items is null or the position is out of range, such as -1 during a layout change,
        // data is null and is still passed on.
        val data = adapter.items?.getOrNull(holder.bindingAdapterPosition)
        adapter.itemClickListener?.invoke(v, data as T, holder.bindingAdapterPosition)
    }
}
