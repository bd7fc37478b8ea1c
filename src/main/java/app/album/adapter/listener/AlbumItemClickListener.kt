/*
 * Relays a click on an album list item to the adapter's item callback, with the clicked view, the
 * bound model and the position.
 */
package app.album.adapter.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.AlbumAdapter
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

/**
 * 相册列表item点击监听
 *
 */
class AlbumItemClickListener(
    private val adapter: AlbumAdapter,
    private val model: MediaStoreModel?,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Returns without invoking when the model is null, so the callback never receives a null
        // model; a null callback also skips the call.
        adapter.itemClickListener?.invoke(v, model ?: return, position)
    }

}
