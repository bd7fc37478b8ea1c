package album.ui.listeners

import android.widget.TextView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumBadgeCallBack
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumFragment
import com.alibaba.ib.camera.mark.databinding.FragmentAlbumBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref

class AlbumTabConfigurator (
    private val fragment: AlbumFragment,
    private val binding: FragmentAlbumBinding,
    // Titles are read when each tab is configured, so a reassigned array is picked up.
    private val albumType: Ref.ObjectRef<Array<String>>) : TabLayoutMediator.TabConfigurationStrategy{
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        fragment.styleSelectedTab(tab, binding.tabTitleSeg)
        // Callbacks are appended in configuration order, so indexes 0 and 1 are the first two tabs
        // the badge observers update.
        fragment.badgeCallbacks.add(AlbumBadgeCallBack(tab))
        tab.setCustomView(R.layout.tab_album_title)
        tab.customView?.run {
            findViewById<TextView>(R.id.text1)?.apply {
                // The title array needs at least as many entries as there are tabs.
                this.text = albumType.element[position]
            }
        }
    }
}
