/*
 * Supplies the TabLayoutMediator strategy that builds each album tab: it styles the tab, appends
 * an AlbumBadgeCallBack for it to the fragment's badgeCallbacks, and sets its custom title view.
 * Callbacks are added in configuration order, so the badge observers' indices 0 and 1 reach the
 * first and second configured tabs.
 */
package album.ui.listeners

import android.widget.TextView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumBadgeCallBack
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumFragment
import com.alibaba.ib.camera.mark.databinding.FragmentAlbumBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class AlbumTabConfigurator (
    private val fragment: AlbumFragment,
    private val binding: FragmentAlbumBinding,
    // The titles, one a tab.
    private val albumType: Array<String>) : TabLayoutMediator.TabConfigurationStrategy{
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        fragment.styleSelectedTab(tab, binding.tabTitleSeg)
        fragment.badgeCallbacks.add(AlbumBadgeCallBack(tab))
        tab.setCustomView(R.layout.tab_album_title)
        tab.customView?.run {
            findViewById<TextView>(R.id.text1)?.apply {
                // albumType needs an entry for every tab position, or this lookup throws.
                this.text = albumType[position]
            }
        }
    }
}
