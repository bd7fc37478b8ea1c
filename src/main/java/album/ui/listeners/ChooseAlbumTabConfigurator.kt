/*
 * Sets up each tab that TabLayoutMediator creates on the choose-album screen: it styles the tab,
 * registers a badge callback and inflates a custom title view whose text comes from albumTypeRef
 * at the tab's position.
 */
package album.ui.listeners

import android.view.View
import android.widget.TextView
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.AlbumBadgeCallBack
import com.alibaba.ib.camera.mark.biz.album.ui.ChooseIBAlbumFragment
import com.alibaba.ib.camera.mark.databinding.FragmentChooseIbAlbumBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ChooseAlbumTabConfigurator(
    private val fragment: ChooseIBAlbumFragment,
    private val binding: FragmentChooseIbAlbumBinding,
    private val albumTypeRef: Array<String>,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        fragment.styleTab(tab, binding.tabTitleSeg)
        // Each call adds one callback and nothing here removes any, so if the mediator builds the
        // tabs again, badgeCallbacks gains more entries.
        fragment.badgeCallbacks.add(AlbumBadgeCallBack(tab))
        tab.setCustomView(R.layout.tab_album_title)
        val rootView: View? = tab.customView
        // If the custom view or its text_view is missing, the title is silently left unset.
        rootView?.findViewById<TextView>(R.id.text_view)?.let {
            // It needs at
            // least as many titles as tabs, or this throws ArrayIndexOutOfBoundsException.
            it.text = albumTypeRef[position]
        }
    }
}
