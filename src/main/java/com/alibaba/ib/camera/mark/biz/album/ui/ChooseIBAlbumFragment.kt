/*
 * Runs an album picker: a ViewPager2 whose pages are switched only through a TabLayout. There is
 * always a personal album page, plus a team album page when org albums are enabled. onCreate seeds
 * the shared view models with a project filter and a thirty-day range, and onCreateView builds the
 * page list, adapter and tabs. onViewCreated then attaches the badge observers. The three view
 * models are scoped to the activity, so any fragment in the same activity that asks for them gets
 * the same instances.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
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
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.util.factory.IBAlbumVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.TeamAlbumFilterVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.TeamAlbumVMFactory
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentChooseIbAlbumBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mpaas.mas.adapter.api.MPLogger
import album.ui.listeners.ChooseAlbumTabConfigurator
import album.ui.listeners.ChooseAlbumBadgeFirstObserver
import album.ui.listeners.ChooseAlbumBadgeSecondObserver
import common.utils.ViewBindingAdapters

class ChooseIBAlbumFragment : BaseFragment() {

    val ibAlbumVM by activityViewModels<IBAlbumViewModel> { IBAlbumVMFactory() }
    val teamAlbumVM by activityViewModels<TeamAlbumViewModel> { TeamAlbumVMFactory() }
    private val mTeamFilterVM by activityViewModels<TeamAlbumFilterViewModel> { TeamAlbumFilterVMFactory() }

    /**
     * Page instances that ListFragmentAdapter serves by position; index 0 is always
     * IBAlbumFragment and index 1, when present, is TeamAlbumFragment.
     */
    var fragments: MutableList<BaseFragment> = mutableListOf()
    var badgeCallbacks: MutableList<AlbumBadgeCallBack> = mutableListOf()
    /**
     * Null until the end of onCreateView, which stores the inflated binding here.
     */
    var binding: FragmentChooseIbAlbumBinding? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Team members get the "-1" project id; other accounts use their current project as both
        // the filter id and the selected project.
        if (teamAlbumVM.isTeamMember()) {
            mTeamFilterVM.filterProjectId = "-1"
        } else {
            // If the account has no current project, filterProjectId and the selected project are left
            // unchanged.
            IBAccount.getInstance().user?.member?.getCurrentProject()?.let {
                mTeamFilterVM.filterProjectId = it.getProjectId()
                val model = FilterModel()
                model.name = it.getProjectName()
                model.id = it.getProjectId()
                teamAlbumVM.selectProject(model)
            }
        }

        // The date range is reset to the last thirty days every time the fragment is created.
        teamAlbumVM.selectLastThirtyDays()
        TrackerP.recordPageView("choose_page_album")

        MPLogger.debug("===ChooseIBAlbumFragment", "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ViewBindingAdapters.applyWindowStyle(requireActivity())

        val binding =
            DataBindingUtil.inflate<FragmentChooseIbAlbumBinding>(inflater, R.layout.fragment_choose_ib_album, container, false)
        binding.lifecycleOwner = this
        binding.event = Event()
        teamAlbumVM.isTimeGrouped = true
        ibAlbumVM.isPublicAlbum = true
        // getInt yields 0 when the key is absent but arguments exist, and the whole expression is
        // null when there are no arguments; both view models receive the same value.
        val chooseNum = arguments?.getInt("chooseNum")
        ibAlbumVM.lastSelectedCount = chooseNum
        teamAlbumVM.maxSelectCount = chooseNum
        // Both lists are cleared first because onCreateView runs again whenever the view is
        // recreated, and the pages would otherwise be added twice.
        fragments.clear()
        badgeCallbacks.clear()
        fragments.add(IBAlbumFragment())
        // The names array is chosen to match the page count, so it has two names for two pages and
        // single_album_type for one.
        val tabNames = if (ibAlbumVM.isOrgAlbumEnable) {
            fragments.add(TeamAlbumFragment())
            resources.getStringArray(R.array.album_type)
        } else {
            resources.getStringArray(R.array.single_album_type)
        }
        // The adapter is set only while the fragment is attached to an activity.
        this.activity?.let {
            val listFragmentAdapter = ListFragmentAdapter(it)
            binding.vpAlbum.adapter = listFragmentAdapter
        }
        // The mediator creates one tab per adapter item, so attach must come after the adapter is
        // set.
        TabLayoutMediator(
            binding.tabTitleSeg, binding.vpAlbum, ChooseAlbumTabConfigurator(this, binding, tabNames)
        ).attach()
        binding.tabTitleSeg.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTab(tab, binding.tabTitleSeg)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView?.findViewById<TextView>(R.id.tv_tab_text)
                view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                view?.setTypeface(Typeface.DEFAULT)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Swiping is off, so pages change only through tab taps, and one neighbouring page is kept
        // built.
        binding.vpAlbum.isUserInputEnabled = false
        binding.vpAlbum.offscreenPageLimit = 1
        // Tab 0 is already selected before the listener is added, so onTabSelected never fires for
        // it and it is styled here directly.
        styleTab(binding.tabTitleSeg.getTabAt(DEFAULT_INDEX), binding.tabTitleSeg)

        // -1 marks the width as not yet computed, so it is set once per view model; for example, a
        // densityDpi of 480 gives 160.
        if (teamAlbumVM.thumbWidth == -1) {
            activity?.let {
                val displayMetrics = DisplayMetrics()
                it.window.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                val densityDpi = displayMetrics.densityDpi
                teamAlbumVM.thumbWidth = densityDpi / 3
            }
        }
        this.binding = binding
        return binding.root
    }

    /**
     * Marks a tab as selected with 17dip bold text; onTabUnselected sets it back to 15dip regular.
     */
    fun styleTab(newTab: TabLayout.Tab?, tabLayout: TabLayout) {
        val view = newTab?.customView?.findViewById<TextView>(R.id.tv_tab_text)
        view?.setTextColor(tabLayout.tabTextColors)
        view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        view?.setTypeface(Typeface.DEFAULT_BOLD)
    }

    override fun onDestroy() {
        super.onDestroy()
        MPLogger.debug("===ChooseIBAlbumFragment", "onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        ibAlbumVM.unselectedCount.observe(viewLifecycleOwner, ChooseAlbumBadgeFirstObserver(this))
        teamAlbumVM.totalCount.observe(viewLifecycleOwner, ChooseAlbumBadgeSecondObserver(this))
    }

    inner class ListFragmentAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return fragments.size
        }


        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }


    /**
     * Gives the layout's data binding access to the host fragment through a plain Java field.
     */
    inner class Event {
        @JvmField val fragment = this@ChooseIBAlbumFragment

    }
}
