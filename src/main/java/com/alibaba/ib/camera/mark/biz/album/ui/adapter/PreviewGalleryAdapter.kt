/*
 * Binds preview items through the base adapter, hands the shared touch callback to each bound
 * PinchImageView, and clears Glide loads on recycled views so reused holders start empty.
 * currentImage is written on every bind, so it holds the most recently bound image view, which can
 * be a neighbouring page prepared ahead rather than the one on screen.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.view.View
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.bumptech.glide.Glide
import com.mpaas.mas.adapter.api.MPLogger

class PreviewGalleryAdapter(data: List<MediaStoreModel>?, call: PinchImageView.InTouchCallBack) :
    KAdapter<MediaStoreModel>(data, R.layout.item_preview_image_media, 20) {
    val touchCallBack: PinchImageView.InTouchCallBack = call
    var currentImage: PinchImageView? = null

    override fun onBindViewHolder(holder: KViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Overwritten on each bind, so after a run of binds it points at the last holder bound,
        // not necessarily the visible one.
        currentImage = holder.itemView.findViewById<PinchImageView>(R.id.iv_media)
        currentImage?.setInTouchCallBack(touchCallBack)
    }

    // Items with a type report their status as view type; the rest use a fixed fallback type.
    override fun getItemViewType(position: Int): Int {
        if (items?.get(position)?.type != null) {
            return items?.get(position)?.status!!
        }
        return MediaStoreModel.PHOTO_TYPE
    }

    override fun onViewRecycled(holder: KViewHolder) {
        super.onViewRecycled(holder)
        try {
            val imageView = holder.itemView.findViewById<View>(R.id.iv_media)

            if (imageView != null && holder.itemView.context != null) {
                // Clearing the request cancels any pending load, so a reused view cannot show the
                // previous item's image; a failure here is logged and swallowed so recycling
                // continues.
                Glide.with(holder.itemView.context).clear(imageView)
            }
        } catch (e: Exception) {
            MPLogger.error("PreviewGalleryAdapter", "PreviewGalleryAdapter onViewRecycled catch error:${e.localizedMessage}", null)
        }
    }
}
