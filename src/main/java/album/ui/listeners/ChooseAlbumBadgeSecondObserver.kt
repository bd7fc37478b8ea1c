/*
 * Passes each badge count to the choose fragment's second badge callback, ignoring updates until
 * at least two are registered.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.ChooseIBAlbumFragment

class ChooseAlbumBadgeSecondObserver(private val fragment:ChooseIBAlbumFragment): Observer<Int?> {
    override fun onChanged(t: Int?) {
        if (fragment.badgeCallbacks.size > 1) {
            fragment.badgeCallbacks[1].setBadgeCount(t!!)
        }
    }
}
