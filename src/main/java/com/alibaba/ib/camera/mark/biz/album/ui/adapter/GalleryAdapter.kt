/*
 * Pages through MediaStoreModel items as zoomable images or playable videos, choosing the layout
 * from each item's video flag. Binding connects each PinchImageView found to the shared touch
 * callback, schedules a delayed full-size load for remote media and preloads a remote video's
 * cover frame. It then starts or pauses the VideoView according to the item's playStatus. Playback
 * reads its source from the VideoView's tag, and helper listeners hide the cover once playback is
 * prepared and react on completion. Recycling clears Glide loads on two of the views.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.album.adapter.listener.GalleryImageLoadTask
import app.album.adapter.listener.HideOnPreparedListener
import app.album.adapter.listener.MediaCompletionListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class GalleryAdapter(
    var fragment: Fragment,
    data: MutableList<MediaStoreModel>?,
    val touchCallBack: PinchImageView.InTouchCallBack
) : KAdapter<MediaStoreModel>(data, R.layout.item_video_media, 20) {

    override fun onBindViewHolder(holder: KViewHolder, position: Int) {
        // The fragment variable is set and flushed before super binds the item, so image layouts
        // have it from their first binding.
        if (getItemViewType(position) != VIDEO) {
            holder.binding!!.setVariable(30, fragment)
            holder.binding!!.executePendingBindings()
        }
        super.onBindViewHolder(holder, position)
        val item = items?.get(position)
        val accessUrl = item?.accessUrl

        val ivMedia = holder.itemView.findViewById<PinchImageView>(R.id.iv_media)
        ivMedia?.setInTouchCallBack(touchCallBack)
        val ivMediaOri = holder.itemView.findViewById<PinchImageView>(R.id.iv_media_origin)
        ivMediaOri?.setInTouchCallBack(touchCallBack)
        // For remote media (any URL starting with http, so https too), GalleryImageLoadTask is
        // posted on iv_media_origin and runs one second later.
        if (accessUrl?.mediaUrl?.startsWith("http") == true) {
            //延迟加载原图
            ivMediaOri?.postDelayed(GalleryImageLoadTask(item, this, ivMediaOri, ivMedia), 1000)
        }
        val isHttp = accessUrl?.mediaUrl?.startsWith("http") == true
        // Local media never uses the origin view, so it is hidden here, and this bind never sets
        // it back to visible.
        if (!isHttp) {
            ivMediaOri?.visibility = View.GONE
        }
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.iv_video_cover)
        val ivCoverRight = holder.itemView.findViewById<ImageView>(R.id.iv_video_cover_height)
        //提前加载视频封面图
        if (ivCoverRight != null) {
            if (accessUrl?.mediaUrl.orEmpty().startsWith("http")) {
                if (item != null) {
                    item.accessUrl?.also {
                        val options =
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .frame(1000000)
                                .centerCrop()
                        Glide.with(ivCoverRight)
                            .setDefaultRequestOptions(options)
                            .load(it.mediaUrl.toString())
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false keeps Glide's default failure handling, and
                                    // ivCover stays visible because no swap happens.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    ivCoverRight.visibility = View.VISIBLE
                                    ivCover?.visibility = View.GONE
                                    return false
                                }

                            })
                            .into(ivCoverRight)
                    }
                }
            } else {
                ivCoverRight.visibility = View.VISIBLE
                ivCover?.visibility = View.GONE
            }
        }

        val videoView = holder.itemView.findViewById<VideoView>(R.id.video)
        if (videoView != null) {
            // Both listeners are built anew on every bind, and the prepared listener receives
            // ivCoverRight, which is null in layouts without that view.
            val preparedListener = HideOnPreparedListener(ivCoverRight)
            val completionListener = MediaCompletionListener(item, this)
            val tag = videoView.tag
            // A playStatus of 0 pauses and hides the player. A value of 1 loads the URI stored as
            // the view's String tag, registers both listeners and starts playback. Any other
            // value, or a null status, leaves the player as it is, and both branches do nothing
            // when the tag is not a String.
            when (item?.playStatus?.value) {
                0 -> {
                    if (tag is String) {
                        videoView.pause()
                        videoView.visibility = View.INVISIBLE
                    }
                }
                1 -> {
                    if (tag is String) {
                        videoView.visibility = View.VISIBLE
                        videoView.setVideoURI(Uri.parse(tag))
                        videoView.requestFocus()
                        videoView.setOnPreparedListener(preparedListener)
                        videoView.setOnCompletionListener(completionListener)
                        videoView.start()
                        TrackerP.trackCustomPairs("preview_playvideo_click")
                    }
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder {
        val mDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            if (viewType == VIDEO) R.layout.item_video_media else R.layout.item_image_media,
            parent, false
        )
        val holder = KViewHolder(mDataBinding.root)
        holder.binding = mDataBinding
        return holder
    }

    companion object {
        /**
         * Distinct view-type codes compared in getItemViewType, onBindViewHolder and
         * onCreateViewHolder.
         */
        private const val IMAGE = 0x10000000
        private const val VIDEO = 0x20000000
    }

    override fun getItemViewType(position: Int): Int {
        // A null type forces IMAGE even when isVideo is true. For example, a set type with isVideo
        // true gives VIDEO, and a set type with isVideo false gives IMAGE.
        return if (items?.get(position)?.type == null) {
            IMAGE
        } else {
            if (items?.get(position)?.isVideo == true) VIDEO else IMAGE
        }
    }

    /**
     * Clears Glide requests on the cover and media views so a late result does not land in a
     * reused holder. Any exception is reported to TrackerP as business_crash instead of being
     * thrown.
     */
    override fun onViewRecycled(holder: KViewHolder) {
        super.onViewRecycled(holder)
        try {
            val ivCover = holder.itemView.findViewById<View>(R.id.iv_video_cover)
            if (ivCover != null) {
                if (holder.itemView.context != null) {
                    Glide.with(holder.itemView.context).clear(ivCover)
                }
            }
            val ivMedia = holder.itemView.findViewById<View>(R.id.iv_media)
            if (ivMedia != null) {
                if (holder.itemView.context != null) {
                    Glide.with(holder.itemView.context).clear(ivMedia)
                }
            }
        } catch (e: Exception) {
            TrackerP.trackPairs("10001", "business_crash", "errorMsg" to e.localizedMessage)
        }

    }
}
