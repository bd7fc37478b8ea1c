/*
 * Shows the team album as a three-column grid driven by TeamAlbumViewModel. onCreateView builds
 * the adapters, hooks refresh and load-more to pageNum and loadMedia, and asks for page 1.
 * onViewCreated attaches the LiveData observers and registers the member-filter receiver, which
 * onDestroyView unregisters. Checked items live in viewModel.selectedMedia and toggle rewrites
 * their badges, while open fills the activity-scoped PreviewViewModel before navigating. The bound
 * Event edits filterViewModel, and only onPersonSelected copies its range into viewModel and
 * reloads.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import album.ui.listeners.TeamAlbumFilterListObserver
import album.ui.listeners.TeamAlbumFilterObserver
import album.ui.listeners.TeamAlbumPageListObserver
import album.ui.listeners.TeamAlbumPageObserver
import album.ui.listeners.TeamAlbumRefreshObserver
import album.ui.listeners.TeamAlbumResetRunnable
import album.ui.listeners.TeamAlbumSelectionObserver
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.TeamAlbumAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TimePickerDialog
import com.alibaba.ib.camera.mark.biz.album.viewmodel.FilterEvent
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumFilterViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel
import com.alibaba.ib.camera.mark.core.model.entity.IbFilterMemberNameModel
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout.PreloadSmartLayout
import com.alibaba.ib.camera.mark.core.util.factory.PreviewVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.TeamAlbumFilterVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.TeamAlbumVMFactory
import com.alibaba.ib.camera.mark.databinding.FragmentTeamAlbumBinding
import common.utils.ViewBindingAdapters

/**
 * The team album tab: the server's media for the chosen project, dates and members, a page at a
 * time (pull to refresh, scroll on for more); a tap on an item's mark checks it, up to maxSelectCount, a tap
 * elsewhere on it opens it in the gallery.
 */
class TeamAlbumFragment : BaseFragment() {
    /**
     * These are activity-scoped, so paging state, filters and the checked list outlive this view,
     * and each fragment of the activity asking for a type gets the same instance.
     */
    val viewModel: TeamAlbumViewModel by activityViewModels { TeamAlbumVMFactory() }
    val filterViewModel: TeamAlbumFilterViewModel by activityViewModels { TeamAlbumFilterVMFactory() }
    val selectionViewModel: PreviewViewModel by activityViewModels { PreviewVMFactory() }
    var albumAdapter: TeamAlbumAdapter? = null
    var filterAdapter: FilterAdapter? = null
    var refreshLayout: PreloadSmartLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentTeamAlbumBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_team_album, container, false)
        binding.lifecycleOwner = this
        binding.setEvent(Event())
        binding.setTeamAlbumViewModel(viewModel)
        binding.setFilterViewModel(filterViewModel)
        // The filter adapter starts with no chips. A tap selects the chip at its position, then
        // resets the panel's status flags.
        filterAdapter = FilterAdapter(emptyList()) { _, item, position ->
            filterViewModel.selectFilter(item, position)
            filterViewModel.resetStatusFlags()
        }
        binding.setFilterAdapter(filterAdapter)
        // the project chips: the member's projects ("-1", all of them, queries every id)
        val projects = viewModel.projectList.value
        // The ids are kept as strings in projectList order; while there is no list yet, projectIds
        // is empty.
        viewModel.projectIds = projects?.mapTo(arrayListOf()) { it.projectId.toString() } ?: arrayListOf()
        filterViewModel.loadProjects(projects)
        albumAdapter = TeamAlbumAdapter(this, arrayListOf(), false, true,
            AdapterView.OnItemClickListener { _, view, position, _ -> if (view.id == R.id.iv_exec) toggle(position) else open(position) })
        binding.setTeamAlbumAdapter(albumAdapter)
        // The lookup reads albumAdapter's items on each call, so it follows later list changes;
        // title rows span all three columns.
        binding.albumRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 3).apply { spanSizeLookup = AlbumSpanSizeLookup { albumAdapter?.items } }
        refreshLayout = binding.preloadLayout.apply {
            // A refresh starts over from page 1.
            setOnRefreshListener { viewModel.pageNum = 1; viewModel.loadMedia() }
            // The page number goes up before the load, so after pages 1 and 2 a load-more asks for
            // page 3.
            setOnLoadMoreListener { viewModel.pageNum++; viewModel.loadMedia() }
        }
        viewModel.pageNum = 1
        viewModel.loadMedia()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.mediaItems.observe(viewLifecycleOwner, TeamAlbumPageListObserver(this))
        viewModel.pageResult.observe(viewLifecycleOwner, TeamAlbumPageObserver(this))
        viewModel.isRefreshing.observe(viewLifecycleOwner, TeamAlbumRefreshObserver(this))
        filterViewModel.filterModels.observe(viewLifecycleOwner, TeamAlbumFilterListObserver(this))
        filterViewModel.selectedFilter.observe(viewLifecycleOwner, TeamAlbumFilterObserver(this))
        selectionViewModel.confirmEnabled.observe(viewLifecycleOwner, TeamAlbumSelectionObserver(this))
        // The receiver stays registered for the view's lifetime and is matched by the unregister
        // in onDestroyView.
        requireActivity().registerReceiver(memberFilterReceiver, IntentFilter("member_filter"))
    }

    override fun onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; runCatching swallows that.
        runCatching { requireActivity().unregisterReceiver(memberFilterReceiver) }
        super.onDestroyView()
    }

    /** The member picker page's choice (notification.post member_filter): the album reloads with their media. */
    private val memberFilterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or an extra that is not a List returns here. Other element types are
            // dropped, so a list of three holding one string yields two members; an empty list
            // still gets through.
            val list = (intent?.getSerializableExtra("list") as? List<*>)?.filterIsInstanceTo(ArrayList<IbFilterMemberNameModel>())
                ?: return
            filterViewModel.memberNames = list
            viewModel.selectMembers(list)
        }
    }

    /** Checks or unchecks the item at [position]; past maxSelectCount a new check is ignored. */
    private fun toggle(position: Int) {
        val item = albumAdapter?.items?.getOrNull(position) ?: return
        val selected = viewModel.selectedMedia
        // Removing first makes a second tap uncheck the item. A new check needs room under
        // maxSelectCount, which is nine when unset: with nine checked and no limit set, a tap on a
        // tenth item checks nothing.
        if (!selected.remove(item) && selected.size < (viewModel.maxSelectCount ?: 9)) selected.add(item)
        albumAdapter?.items?.forEachIndexed { index, model ->
            model.checkNum = selected.indexOf(model) + 1
            albumAdapter?.notifyItemChanged(index)
        }
        viewModel.setSelectedCount(selected.size)
        // This is passed true while at least one item is checked.
        viewModel.setLoading(selected.size > 0)
    }

    /** Opens the photo at [position] (a day's title opens nothing) in the gallery among the loaded photos, read-only (the team's photos are not deleted here). */
    private fun open(position: Int) {
        // Positions out of range and day titles return before any state changes.
        val item = albumAdapter?.items?.getOrNull(position)?.takeIf { !it.isTitle } ?: return
        selectionViewModel.run {
            isPreviewing = false
            isFullScreen = true
            // Clearing mediaList leaves the gallery's strip of checked media empty.
            mediaList.clear()
            selectedMedia.clear()
            selectedMedia.addAll(viewModel.loadedMedia)
            // This is the index into loadedMedia, not the adapter position, since the adapter's
            // list can also hold day titles; it is -1 when the item is not among the loaded media.
            currentPosition = selectedMedia.indexOf(item)
        }
        requireActivity().findNavController(R.id.fragment_container_camera)
            .navigate(ActionOnlyNavDirections(R.id.action_special_album_to_gallery), ViewBindingAdapters.defaultNavOptions())
    }

    inner class Event : FilterEvent {
        val fragment = this@TeamAlbumFragment

        fun goBack() {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        /** Ends checking: the selection and its badges are cleared. */
        fun complete() {
            // The reset is posted to the view's queue, so it runs after the current click has been
            // handled.
            requireView().post(TeamAlbumResetRunnable(fragment))
        }

        /** A tap beside the panel closes it; the panel goes back to the range in use. */
        override fun onConfirm() {
            filterViewModel.resetStatusFlags()
            // The applied range is copied back from viewModel, so picks made in the panel but not
            // applied are dropped.
            filterViewModel.setTimeRange(viewModel.dateRangeType, viewModel.startTime, viewModel.endTime)
        }

        /**
         * Only the panel's range is cleared; the range applied in viewModel stays until
         * onPersonSelected.
         */
        override fun onCancel() = filterViewModel.clearTimeRange()

        /** The range set in the panel becomes the view model's and the first page reloads. */
        override fun onPersonSelected() {
            // applyTimeRangeFilter runs first so the times copied next are the panel's final
            // values; the date filter is updated before page 1 loads.
            filterViewModel.applyTimeRangeFilter()
            viewModel.startTime = filterViewModel.startTime
            viewModel.endTime = filterViewModel.endTime
            viewModel.dateRangeType = filterViewModel.selectedTimeRange
            viewModel.updateDateFilter()
            viewModel.pageNum = 1
            viewModel.loadMedia()
        }

        /** The start is picked up to the chosen end; now when none is set. */
        override fun chooseStartTime() {
            TimePickerDialog(
                defaultMillisecond = filterViewModel.startTime ?: TimeService.instance.currentTime(),
                maxMillisecond = filterViewModel.endTime,
                confirmClick = { filterViewModel.setStartTime(it) }
            ).show(parentFragmentManager, "TimePickerDialog")
        }

        /** The end is picked from the chosen start on. */
        override fun chooseEndTime() {
            // The start is read once and serves as both the picker's default and its lower bound.
            val startTime = filterViewModel.startTime
            TimePickerDialog(
                defaultMillisecond = filterViewModel.endTime ?: startTime ?: TimeService.instance.currentTime(),
                minMillisecond = startTime,
                confirmClick = { filterViewModel.setEndTime(it) }
            ).show(parentFragmentManager, "TimePickerDialog")
        }

        override fun onItemSelected(position: Int) {
            filterViewModel.timeRangeType.value = position
        }
    }
}
