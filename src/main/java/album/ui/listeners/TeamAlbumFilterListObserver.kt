/*
 * Replaces the filter adapter's items with each emitted list and redraws it in full; a null list
 * is assigned as is, and nothing happens without an adapter.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel

class TeamAlbumFilterListObserver(private val fragment: TeamAlbumFragment) : Observer<ArrayList<FilterModel>?> {
    override fun onChanged(filterList: ArrayList<FilterModel>?) {
        fragment.filterAdapter?.items = filterList
        fragment.filterAdapter?.notifyDataSetChanged()
    }
}
