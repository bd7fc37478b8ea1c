/*
 * Only when neither previewing nor full screen, it rebuilds checkedMedia from the preview's media
 * list, renumbers every album item, refreshes each row, then sets the done label and edit state
 * from the checked count.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

class AlbumSelectionObserver(private val fragment: IBAlbumFragment) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        if (!fragment.previewViewModel.isPreviewing && !fragment.previewViewModel.isFullScreen) { // 操作合法性
            fragment.albumViewModel.checkedMedia.clear()
            fragment.albumViewModel.checkedMedia.addAll(fragment.previewViewModel.mediaList)
            fragment.albumViewModel.checkedMedia.forEachIndexed { index, itemModel ->
                (itemModel as MediaStoreModel).checkNum = index
            }
            fragment.albumViewModel.mediaListLiveData.value?.forEachIndexed { index, itemModel ->
                (itemModel as MediaStoreModel).run {
                    // indexOf + 1 gives the 1-based position, or 0 when the item is unchecked; for
                    // the same object, index 2 was just set above and becomes 3, while an item
                    // already holding its position gets 0.
                    if (checkNum != (fragment.albumViewModel.checkedMedia.indexOf(this) + 1)) {
                        checkNum = (fragment.albumViewModel.checkedMedia.indexOf(this) + 1)
                    } else {
                        checkNum = 0
                    }
                }
                fragment.albumAdapter?.notifyItemChanged(index, 1)
            }
            fragment.albumViewModel.setDoneLabel(fragment.albumViewModel.checkedMedia.size)
            // Edit mode stays on only while at least one item is checked.
            fragment.albumViewModel.setEditState(fragment.albumViewModel.checkedMedia.size > 0)
        }
    }
}
