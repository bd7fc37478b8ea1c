/*
 * Copies a non-null filter and its id, as projectId with a null id becoming empty, into the album
 * view model, then reloads the media.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel

class AlbumFilterObserver(private val fragment: IBAlbumFragment) : Observer<FilterModel?> {

    override fun onChanged(filterModel: FilterModel?) {
        fragment.albumViewModel.run {
            if (filterModel != null) {
                this.filterModel.value = filterModel
                projectId = filterModel.id.orEmpty()
            }
        }
        // This runs even for a null filter, so media reload with whatever filter state was already
        // set.
        fragment.albumViewModel.loadMedias()
    }
}
