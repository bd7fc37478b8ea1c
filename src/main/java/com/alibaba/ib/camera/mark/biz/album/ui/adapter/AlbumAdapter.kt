/*
 * Shows MediaStoreModel entries as album cells, picking one of two layouts from each item's type
 * and loading its thumbnail with Glide. Each bind first lets KAdapter bind the item, then sets
 * three extra binding variables, then starts the thumbnail load. That load's listener either
 * reports a failure to TrackerP or reveals the iv_exec view once the image arrives, so the iv_exec
 * view depends on the outcome of that request.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.album.adapter.listener.AlbumItemClickListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mpaas.mas.adapter.api.MPLogger

class AlbumAdapter(
    data: List<MediaStoreModel>?, val isH5Open: Boolean,
    val isPublic: Boolean,
    itemClick: ((view: View, model: MediaStoreModel?, pos: Int) -> Unit)?
) :
    KAdapter<MediaStoreModel>(
        data, R.layout.item_album,
        19, itemClick,
    ) {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: KViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding!!.setVariable(15, isH5Open)
        holder.binding!!.setVariable(16, isPublic)
        holder.binding!!.setVariable(17, false)
        // Flushes the three variables now rather than on the next frame, so the layout already
        // reflects them when the image request starts.
        holder.binding!!.executePendingBindings()
        val item = items?.get(position)
        val ivExec = holder.itemView.findViewById<View>(R.id.iv_exec)
        ivExec?.setOnClickListener(AlbumItemClickListener(this@AlbumAdapter, item, position))
        // Hidden on every bind, including for recycled cells, and made visible again only by
        // onResourceReady of the main request, so it appears only in cells whose image loaded.
        ivExec?.visibility = View.GONE
        val id = item?.accessUrl?.mediaUrl.orEmpty()
        MPLogger.info("===AlbumAdapter", "item?.accessUrl?.mediaUrl.orEmpty()):$id")
        val img = holder.itemView.findViewById<ImageView>(R.id.im_thumbnail)
        if (img != null) {
            // Requests a quarter-size version alongside the full image, shows a placeholder while
            // loading, keeps the memory cache in use and turns off the crossfade.
            Glide.with(img)
                .load(Uri.parse(item?.accessUrl?.mediaUrl.orEmpty()))
                .thumbnail(0.25f)
                .placeholder(R.drawable.ic_album_placeholder)
                .error(R.drawable.ic_error)
                .skipMemoryCache(false)
                .dontAnimate()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val map = hashMapOf(
                            "c2" to item?.accessUrl?.mediaUrl.orEmpty(),
                            "c1" to e.toString()
                        )
                        TrackerP.trackEvent(
                            "10001",
                            "album_error",
                            hashMapOf("aem" to map)
                        )
                        // Returning false lets Glide go on to show the error drawable after the
                        // event has been sent.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        ivExec?.visibility = View.VISIBLE
                        return false
                    }

                })
                .into(img)

        }
    }

    /**
     * The layout is chosen from viewType: 1 inflates item_ib_album, and any other value, including
     * the -1 from getItemViewType, inflates item_ib_album_title. The holder keeps the binding so
     * onBindViewHolder can set variables on it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder {
        val mDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            if (viewType == 1) {
                R.layout.item_ib_album
            } else {
                R.layout.item_ib_album_title
            },
            parent, false
        )
        val holder = KViewHolder(mDataBinding.root)
        holder.binding = mDataBinding
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // An item with type 1 gets the album cell, while a null item or a null type yields -1 and
        // so the title layout.
        return items?.get(position)?.type ?: -1
    }

}
