/*
 * On each non-null count it redraws the whole album list and clears the play status; a null count
 * does nothing.
 */
package album.ui.listeners

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment

class AlbumCountObserver(private val fragment: IBAlbumFragment) : Observer<Int?> {

    override fun onChanged(t: Int?) {
        t?.run {
            fragment.albumAdapter?.notifyDataSetChanged()

            //重置播放状态
            fragment.albumViewModel.playStatusLive.value = null
        }
    }
}
