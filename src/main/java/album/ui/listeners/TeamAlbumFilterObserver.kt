/*
 * Restarts media loading from the first page whenever a filter change is observed.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel

class TeamAlbumFilterObserver(private val fragment: TeamAlbumFragment) : Observer<FilterModel?> {
    override fun onChanged(filterModel: FilterModel?) {
        val viewModel = fragment.viewModel
        // A null filter skips only the selection update; the reset and reload below still run.
        filterModel?.apply {
            viewModel.projectFilter.postValue(this)
            viewModel.selectedId = this.id.toString()
        }
        // pageNum 1 makes TeamAlbumPageListObserver replace the shown list rather than append to
        // it.
        viewModel.pageNum = 1
        viewModel.gridIndex = 0
        viewModel.isRefreshing.postValue(false)
        viewModel.loadMedia()
    }
}
