/*
 * On every refresh signal, including null or false, it ends both the refresh and the load-more
 * state of the team album, passing 2000 to each.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment

class TeamAlbumRefreshObserver(private val fragment: TeamAlbumFragment) : Observer<Boolean?> {
    override fun onChanged(hasAnyChange: Boolean?) {
        fragment.refreshLayout?.finishRefresh(2000)
        fragment.refreshLayout?.finishLoadMore(2000)
    }
}
