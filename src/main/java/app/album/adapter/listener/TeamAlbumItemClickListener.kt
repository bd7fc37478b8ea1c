/*
 * Relays a team album list click to the adapter's AdapterView-style item click listener.
 */
package app.album.adapter.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.TeamAlbumAdapter

/**
 * 团队相册列表点击监听
 *
 */
class TeamAlbumItemClickListener(private val adapter: TeamAlbumAdapter, private val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // No AdapterView exists here, so null is passed as the parent and the position also serves
        // as the id.
        adapter.itemClickListener?.onItemClick(null, v, position, position.toLong())
    }

}
