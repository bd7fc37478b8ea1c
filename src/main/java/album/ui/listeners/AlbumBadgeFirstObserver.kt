package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumFragment

/**
 * Forwards the badge count to the first tab.
 */
class AlbumBadgeFirstObserver(private val fragment: AlbumFragment): Observer<Int?>{
    override fun onChanged(t: Int?) {
        // Ignored until AlbumTabConfigurator has registered the first tab's callback.
        if(fragment.badgeCallbacks.size > 0){
            fragment.badgeCallbacks[0].setBadgeCount(t!!)
        }
    }
}
