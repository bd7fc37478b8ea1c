/*
 * Copies selectionViewModel's media list into the album view model's selectedMedia whenever the
 * Boolean source fires, without reading the emitted value. It then renumbers checkNum on the shown
 * mediaItems, redraws each row, and reports the selected count and loading flag.
 */
package album.ui.listeners

import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment
import androidx.lifecycle.Observer

class TeamAlbumSelectionObserver(private val fragment: TeamAlbumFragment) : Observer<Boolean?> {
    override fun onChanged(int: Boolean?) {
        // Copies the preview's checked list, unless the preview showed only checked items or was
        // read-only.
        if (!fragment.selectionViewModel.isPreviewing && !fragment.selectionViewModel.isFullScreen) {
            fragment.viewModel.selectedMedia.clear()
            fragment.viewModel.selectedMedia.addAll(fragment.selectionViewModel.mediaList)
            // Stores zero-based indices first; the pass below then rewrites checkNum on any
            // mediaItems entry.
            fragment.viewModel.selectedMedia.forEachIndexed { index, mediaStoreModel ->
                mediaStoreModel.checkNum = index
            }
            // Sets each item's 1-based selection number, or clears it when it already matches.
            fragment.viewModel.mediaItems.getValue()?.forEachIndexed { index, mediaStoreModel ->
                if (mediaStoreModel.checkNum != fragment.viewModel.selectedMedia.indexOf(mediaStoreModel) + 1) {
                    // Example: an unselected item gets indexOf -1, so 0 on either branch; a third
                    // selected item that is the same object, given 2 above, becomes 3.
                    mediaStoreModel.checkNum = fragment.viewModel.selectedMedia.indexOf(mediaStoreModel) + 1
                } else {
                    mediaStoreModel.checkNum = 0
                }
                fragment.albumAdapter?.notifyItemChanged(index)
            }
            fragment.viewModel.setSelectedCount(fragment.viewModel.selectedMedia.size)
            // setLoading gets whether any item is selected, false once the last one is removed.
            fragment.viewModel.setLoading(fragment.viewModel.selectedMedia.size > 0)
        }
    }
}
