/*
 * Runnable that loads a media item's access URL into a gallery preview image view, with the load
 * tied to the adapter's fragment.
 */
package app.album.adapter.listener

import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.HideImageAction
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView

/**
 * 相册预览大图加载
 *
 */
class GalleryImageLoadTask(
    private val model: MediaStoreModel?,
    private val adapter: GalleryAdapter,
    private val imageView: PinchImageView,
    private val fullView: PinchImageView?
) : Runnable {

    override fun run() {
        // Nothing is loaded when the model or its access URL is null.
        val url = this.model?.accessUrl ?: return
        // The full view, which may be null, is handed to HideImageAction rather than loaded here.
        ViewBindingAdapters.loadImage(this.adapter.fragment, this.imageView, url, HideImageAction(this.fullView))
    }

}
