/*
 * Leaves album edit mode: the checked media are cleared first, then the edit state is turned off.
 */
package album.ui.listeners

import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment

class AlbumResetTask(private val fragment: IBAlbumFragment) : Runnable {
    override fun run() {
        fragment.albumViewModel.also {
            it.clearChecked()
            it.setEditState(false)
        }
    }
}
