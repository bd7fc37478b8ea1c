/*
 * Puts each media list it receives into the album adapter as MediaStoreModel items and redraws the
 * whole list.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

class AlbumListObserver(private val fragment: IBAlbumFragment) : Observer<ArrayList<*>?> {
    override fun onChanged(t: ArrayList<*>?) {
        // A null list is passed on as null items.
        fragment.albumAdapter?.items = t as List<MediaStoreModel>?
        fragment.albumAdapter?.notifyDataSetChanged()
    }
}
