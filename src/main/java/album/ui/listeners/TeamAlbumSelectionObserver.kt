package album.ui.listeners

import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import androidx.lifecycle.Observer

class TeamAlbumSelectionObserver(private val fragment: TeamAlbumFragment) : Observer<Boolean?> {
    override fun onChanged(int: Boolean?) {
        // Copies the selection page's result only when it is confirmed and syncing isn't
        // suppressed.
        if (!fragment.selectionViewModel.skipSync && fragment.selectionViewModel.doneText) {
            fragment.viewModel.selectedMedia.clear()
            fragment.viewModel.selectedMedia.addAll(fragment.selectionViewModel.pageResult)
            // Numbers the selected items from 0 in selection order; the pass below recomputes each
            // visible item's number.
            fragment.viewModel.selectedMedia.forEachIndexed { index, mediaStoreModel ->
                mediaStoreModel.checkNum = index
            }
            // Sets each item's 1-based selection number, or clears it when it already matches.
            fragment.viewModel.mediaItems.getValue()?.forEachIndexed { index, mediaStoreModel ->
                if (mediaStoreModel.checkNum != fragment.viewModel.selectedMedia.indexOf(mediaStoreModel) + 1) {
                    mediaStoreModel.checkNum = fragment.viewModel.selectedMedia.indexOf(mediaStoreModel) + 1
                } else {
                    mediaStoreModel.checkNum = 0
                }
                fragment.albumAdapter?.notifyItemChanged(index)
            }
            fragment.viewModel.selectedCount = fragment.viewModel.selectedMedia.size
            // Loading is switched on only when at least one item is selected.
            fragment.viewModel.setLoading(fragment.viewModel.selectedMedia.size > 0)
        }
    }
}
