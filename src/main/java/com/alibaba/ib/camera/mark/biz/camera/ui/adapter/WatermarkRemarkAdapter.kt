/*
 * Lists saved watermark remark strings, each row showing its text and a delete icon. Tapping a row
 * sends its text and position to the optional ClickCallback. Tapping the delete icon removes that
 * index from the history JSON held by CacheLocalDataSource and from the adapter's lists, then
 * saves the shorter list under keyHistoryRemark. Deleting by index works only while the stored
 * history and remarks keep the same order.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.adapter

import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.core.storage.media.Converter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.core.uikit.base.BaseRecyclerAdapter
import com.alibaba.ib.camera.mark.core.uikit.base.SmartViewHolder
import com.alibaba.ib.camera.mark.databinding.ItemWatermarkRemarkBinding

class WatermarkRemarkAdapter(data: ArrayList<String>, event: ClickCallback?)
    : BaseRecyclerAdapter<String>(data, R.layout.item_watermark_remark) {
    var remarks: ArrayList<String> = data
    var clickCallback: ClickCallback? = event

    interface ClickCallback {
        fun onItemClick(item: String?, position: Int)
    }

    override fun onBindItem(holder: SmartViewHolder?, o: Any?, position: Int) {
        val item = o as String?
        holder?.binding?.let { binding ->
            when (binding) {
                is ItemWatermarkRemarkBinding -> {
                    binding.contentText.setText(item)
                    ViewBindingAdapters.setOnDebouncedClick(binding.deleteIcon) {
                        // 删除本地数据
                        val str = CacheLocalDataSource.getInstance().getHistoryRemark()
                        // If the stored JSON cannot be parsed, the exception is swallowed and list
                        // stays empty, so the bounds check below removes nothing.
                        var list = ArrayList<String>()
                        try {
                            list = Converter.moshi.adapter(List::class.java).fromJson(str) as ArrayList<String>
                        } catch (e: Exception) {
                        }
                        // position is the value captured at bind time. The check keeps removeAt
                        // from throwing when the stored history is shorter. For example, with 3
                        // stored remarks and position 3, nothing is removed.
                        if (position < list.size) {
                            list.removeAt(position)
                            remarks.removeAt(position)
                            items.removeAt(position)
                            // A full refresh rebinds every row, so each delete and click handler
                            // captures its new position after the shift.
                            notifyDataSetChanged()
                        }
                        CacheLocalDataSource.getInstance().putString(
                                "keyHistoryRemark",
                                Converter.moshi.adapter(List::class.java).toJson(list)
                        )
                    }
                }
            }
            // The row click is set outside the when, so it is attached whatever the binding type
            // is.
            ViewBindingAdapters.setOnDebouncedClick(binding.root) {
                clickCallback?.onItemClick(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartViewHolder {
        val binding = DataBindingUtil.inflate<ItemWatermarkRemarkBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_watermark_remark,
                parent,
                false
        )
        val holder = SmartViewHolder(binding, 0)
        return holder
    }

    override fun getItemCount(): Int {
        // The count comes from remarks and not from the base class's items, so a delete has to
        // remove the entry from remarks too.
        return remarks.size
    }
}
