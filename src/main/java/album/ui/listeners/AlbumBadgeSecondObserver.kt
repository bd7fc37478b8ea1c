package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumFragment

/**
 * Forwards the badge count to the second tab.
 */
class AlbumBadgeSecondObserver(private val fragment: AlbumFragment): Observer<Int?>{
    override fun onChanged(t: Int?) {
        // Ignored until a second tab callback exists; index 1 is the second tab configured.
        if (fragment.badgeCallbacks.size > 1) {
            fragment.badgeCallbacks[1].setBadgeCount(t!!)
        }
    }
}
