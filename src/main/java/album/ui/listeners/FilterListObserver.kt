/*
 * Puts each filter list it receives into the filter adapter as FilterModel items and redraws the
 * whole list; a null list is passed on as null.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel

class FilterListObserver(private val fragment: IBAlbumFragment) : Observer<ArrayList<*>?> {
    override fun onChanged(t: ArrayList<*>?) {
        fragment.filterAdapter?.items = t as List<FilterModel>?
        fragment.filterAdapter?.notifyDataSetChanged()
    }
}
