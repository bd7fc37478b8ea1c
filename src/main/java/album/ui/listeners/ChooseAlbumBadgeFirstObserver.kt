/*
 * Passes each badge count to the choose fragment's first badge callback, ignoring updates until
 * one is registered; the count must be non-null.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.ChooseIBAlbumFragment

class ChooseAlbumBadgeFirstObserver(private val fragment: ChooseIBAlbumFragment): Observer<Int?> {
    override fun onChanged(t: Int?) {
        if(fragment.badgeCallbacks.size > 0){
            fragment.badgeCallbacks[0].setBadgeCount(t!!)
        }
    }
}
