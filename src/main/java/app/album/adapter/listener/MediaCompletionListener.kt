/*
 * On playback completion, resets the item's play status to 0 and refreshes the whole gallery
 * adapter so the list redraws.
 */
package app.album.adapter.listener

import android.media.MediaPlayer
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.mpaas.mas.adapter.api.MPLogger

/**
 * 相册预览播放完成监听
 *
 */
class MediaCompletionListener(
    private val model: MediaStoreModel?,
    private val adapter: GalleryAdapter
) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        MPLogger.debug("adapter", "completion")
        // Skipped if the model or its play status holder is null, but the adapter is still
        // refreshed.
        this.model?._playStatus?.setValue(0)
        this.adapter.notifyDataSetChanged()
    }

}
