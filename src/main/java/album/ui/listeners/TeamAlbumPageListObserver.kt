/*
 * Applies each emitted page of media to the album adapter, replacing its items when the view
 * model's pageNum is 1 and appending them otherwise, then ends the matching refresh or load-more
 * indicator. pageNum is read when the list arrives, so it must already hold the page that produced
 * the list, as TeamAlbumFilterObserver sets it to 1 before reloading.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.LoadMoreStatus
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.mpaas.mas.adapter.api.MPLogger

class TeamAlbumPageListObserver(private val fragment: TeamAlbumFragment) : Observer<ArrayList<MediaStoreModel>?> {
    override fun onChanged(items: ArrayList<MediaStoreModel>?) {
        // A null list is ignored, leaving any running refresh or load-more indicator untouched.
        items?.let {
            if (fragment.viewModel.pageNum == 1) {
                MPLogger.debug("===TeamAlbumFragment", "refresh ${fragment.viewModel.pageNum}")
                fragment.albumAdapter?.run {
                    this.items.clear()
                    this.items.addAll(it)
                    notifyDataSetChanged()
                    dataObservable.notifyChanged()
                    // After a refresh, selectedPosition is reset to -1, as old positions no longer
                    // point at the same items.
                    selectedPosition = -1
                }
                fragment.refreshLayout?.finishRefresh()
            } else {
                MPLogger.debug("===TeamAlbumFragment", "loadmore ${fragment.viewModel.pageNum}")
                fragment.albumAdapter?.run {
                    this.items.addAll(it)
                    notifyDataSetChanged()
                    dataObservable.notifyChanged()
                }
                fragment.refreshLayout?.finishLoadMore(500, true, false)
                // Load-more state is marked complete only on the appending path.
                fragment.albumAdapter?.loadMoreStatus = LoadMoreStatus.Complete
            }
        }
    }
}
