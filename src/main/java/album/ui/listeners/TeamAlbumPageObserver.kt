/*
 * Updates paging state from each page model: it stops the load-more indicator, then either
 * disables load-more and adds bottom padding once the last page is reached, or re-enables it and
 * removes the padding.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.core.network.entity.PageModel

class TeamAlbumPageObserver(private val fragment: TeamAlbumFragment) : Observer<PageModel<*>?> {
    override fun onChanged(pageModel: PageModel<*>?) {
        pageModel?.let {
            fragment.refreshLayout?.finishLoadMore()
            // Example: pageNum 3 with totalPage 3 counts as the last page, as does any pageNum
            // against a totalPage of 0.
            if (pageModel.pageNum >= pageModel.totalPage) {
                fragment.albumAdapter?.hasMore = false
                fragment.refreshLayout?.setEnableLoadMore(false)
                // The padding is set only while the fragment has an activity, since the dimension
                // comes from its resources.
                fragment.activity?.apply {
                    fragment.refreshLayout?.setPadding(0, 0, 0, this.resources.getDimension(R.dimen.album_bottom).toInt())
                }
            } else {
                fragment.albumAdapter?.hasMore = true
                fragment.refreshLayout?.setEnableLoadMore(true)
                fragment.refreshLayout?.setPadding(0, 0, 0, 0)
            }
        }
    }
}
