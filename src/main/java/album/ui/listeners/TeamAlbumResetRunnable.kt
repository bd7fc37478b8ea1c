/*
 * Resets the team album: it clears the view model data, unchecks every adapter item by setting
 * checkNum to 0 and redrawing its row, then turns the loading flag off.
 */
package album.ui.listeners

import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.mpaas.mas.adapter.api.MPLogger

class TeamAlbumResetRunnable(private val fragment: TeamAlbumFragment) : Runnable {
    override fun run() {
        MPLogger.debug("===TeamAlbumFragment", "createQuestion")
        fragment.viewModel.clearData()
        fragment.albumAdapter?.items?.forEachIndexed { index, item ->
            (item as MediaStoreModel).checkNum = 0
            fragment.albumAdapter?.notifyItemChanged(index)
        }
        fragment.viewModel.setLoading(false)
    }
}
