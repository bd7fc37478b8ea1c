/*
 * Hosts the album screen as a ViewPager2 with a tab strip. It always has one page, and adds a
 * second page only when ibAlbumVM.isOrgAlbumEnable is true. onCreate seeds the activity-scoped
 * filter and team view models before any view exists. onCreateView rebuilds the page list, wires
 * the adapter and TabLayoutMediator, and styles the first tab by hand. onViewCreated then
 * registers two observers that are handed this fragment. A selection listener switches tab text
 * between 17sp bold and 15sp default.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumFilterViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBProject
import com.alibaba.ib.camera.mark.core.model.IBUser
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.util.factory.IBAlbumVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.TeamAlbumFilterVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.TeamAlbumVMFactory
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentAlbumBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mpaas.mas.adapter.api.MPLogger
import common.utils.ViewBindingAdapters
import java.util.ArrayList
import album.ui.listeners.AlbumBadgeFirstObserver
import album.ui.listeners.AlbumBadgeSecondObserver
import album.ui.listeners.AlbumTabConfigurator

class AlbumFragment : BaseFragment() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Assigned only at the end of onCreateView, so it stays null until the first view has been
     * built.
     */
    var binding: FragmentAlbumBinding? = null

    val ibAlbumVM: IBAlbumViewModel by activityViewModels { IBAlbumVMFactory() }
    val teamAlbumVM: TeamAlbumViewModel by activityViewModels { TeamAlbumVMFactory() }
    private val mTeamFilterVM: TeamAlbumFilterViewModel by activityViewModels { TeamAlbumFilterVMFactory() }

    /**
     * The adapter reads pages from this list by position, and its size is the page count.
     */
    var fragments: MutableList<BaseFragment> = ArrayList()
    var badgeCallbacks: MutableList<AlbumBadgeCallBack> = ArrayList()

    /**
     * 初次加载的筛选项
     * 筛选项置为当前项目
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Team members get the fixed filter id "-1" and no project selection. Others get their
        // current project as both filter id and selection. If there is no user or project, neither
        // is touched.
        if (teamAlbumVM.isTeamMember()) {
            mTeamFilterVM.filterProjectId = "-1"
        } else {
            val user: IBUser? = IBAccount.getInstance().user
            val project: IBProject? = user?.member?.getCurrentProject()
            project?.let {
                mTeamFilterVM.filterProjectId = project.getProjectId()
                teamAlbumVM.selectProject(FilterModel().apply {
                    name = project.getProjectName()
                    id = project.getProjectId()
                })
            }
        }
        // Runs in both branches, so the date range is always reset when the fragment is created.
        teamAlbumVM.selectLastThirtyDays()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val activity: FragmentActivity = requireActivity()
        ViewBindingAdapters.applyImmersive(activity)

        var binding: FragmentAlbumBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_album, container, false)
        binding.lifecycleOwner = this
        binding.event = Event()

        // Falls back to false when there are no arguments or the key is absent.
        ibAlbumVM.isPickMode = arguments?.getBoolean("isApp", false) ?: false

        // onCreateView can run again on the same instance after its view is destroyed. Clearing
        // first stops pages and callbacks from piling up, for example growing from 2 to 4 pages.
        fragments.clear()
        badgeCallbacks.clear()

        fragments.add(IBAlbumFragment())

        val albumTypes: Array<String>

        if (ibAlbumVM.isOrgAlbumEnable) {
            fragments.add(TeamAlbumFragment())
            albumTypes = resources.getStringArray(R.array.album_type)
        } else {
            albumTypes = resources.getStringArray(R.array.single_album_type)
        }

        // Uses the host activity, so page fragments are managed by the activity's fragment
        // manager.
        this.activity?.let {
            binding.vpAlbum.adapter = ListFragmentAdapter(it)
        }

        TabLayoutMediator(binding.tabTitleSeg, binding.vpAlbum,
            AlbumTabConfigurator(this, binding, albumTypes)
        ).attach()
        binding.tabTitleSeg.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleSelectedTab(tab, binding.tabTitleSeg)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView: TextView? = tab.customView?.findViewById(R.id.root_tab_text)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                textView?.typeface = Typeface.DEFAULT
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // NO ops
            }
        })

        // Swiping is off, so pages change only through the tabs. The limit of 1 keeps the
        // neighbouring page alive.
        binding.vpAlbum.isUserInputEnabled = false
        binding.vpAlbum.offscreenPageLimit = 1
        // Adding the listener does not fire for the tab that is already selected. The default tab
        // is therefore styled directly here. A null tab is handled inside styleSelectedTab.
        val tab: TabLayout.Tab? = binding.tabTitleSeg.getTabAt(DEFAULT_TAB_INDEX)
        styleSelectedTab(tab, binding.tabTitleSeg)
        this.binding = binding
        return binding.root
    }

    /**
     * Takes its colour from the layout's tabTextColors state list, so the selected-state colour
     * still comes from the TabLayout. Null tabs or tabs without the root_tab_text view are
     * ignored.
     */
    fun styleSelectedTab(
        tab: TabLayout.Tab?,
        tabLayout: TabLayout
    ) {
        val textView: TextView? = tab?.customView?.findViewById(R.id.root_tab_text)
        textView?.setTextColor(tabLayout.tabTextColors)
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        textView?.typeface = Typeface.DEFAULT_BOLD
    }

    inner class Event {
        @JvmField val fragment = this@AlbumFragment
    }


    inner class ListFragmentAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {
        /**
         * Returns the stored instance rather than a new one, so each position maps to the same
         * fragment object held in fragments.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MPLogger.debug("===AlbumFragment", "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MPLogger.debug("===AlbumFragment", "onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying both observers to viewLifecycleOwner removes them when the view is destroyed. Each
        // new view registers a fresh pair, so old views do not get duplicate callbacks.
        ibAlbumVM.unselectedCount.observe(viewLifecycleOwner, AlbumBadgeFirstObserver(this))
        teamAlbumVM.totalCount.observe(viewLifecycleOwner, AlbumBadgeSecondObserver(this))
        TrackerP.recordPageView("page_album")
        MPLogger.debug("===AlbumFragment", "onCreate")
    }

}
