/*
 * Runs the album screen. It shows the device media grid, a time-range and project filter, and a
 * row of actions that act on the checked media. State lives in activity-scoped view models that
 * the preview and gallery screens also read; onDestroy clears that state. onCreateView inflates
 * the data-bound layout, builds the adapters and registers an upload-status listener through a
 * named provider; onDestroyView unregisters it. LiveData observers are attached in onViewCreated.
 * handleAction turns the checked items into a share intent or a routed bundle of JSON media
 * models, and onImageClick fills PreviewViewModel before navigating.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import common.utils.ViewBindingAdapters
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.BR
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.AlbumAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TimePickerDialog
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.TipsDialog
import com.alibaba.ib.camera.mark.biz.album.viewmodel.FilterEvent
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumFilterViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.MediaDirViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.network.entity.ActionCode
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.service.upload.UploadImageStatusListener
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentIbAlbumBinding
import com.mpaas.nebula.adapter.api.MPNebula
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import album.ui.listeners.AlbumActivityResultCallback
import album.ui.listeners.AlbumCountObserver
import album.ui.listeners.AlbumFilterObserver
import album.ui.listeners.AlbumIntentSenderObserver
import album.ui.listeners.AlbumListObserver
import album.ui.listeners.AlbumResetTask
import album.ui.listeners.AlbumSelectionObserver
import album.ui.listeners.FilterListObserver

class IBAlbumFragment : BaseFragment() {
    /**
     * Every view model here comes from activityViewModels, so it belongs to the host activity and
     * outlives this fragment; a new fragment instance sees whatever an earlier one left behind
     * unless onDestroy has cleared it.
     */
    val mediaDirViewModel: MediaDirViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }
    val mFilterVM: IBAlbumFilterViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }
    val previewViewModel: PreviewViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * Registered in a field initializer, so the launcher exists before the fragment reaches the
     * created state, as registerForActivityResult requires; results go to
     * AlbumActivityResultCallback.
     */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            AlbumActivityResultCallback(this)
        )
    val albumViewModel: IBAlbumViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }
    private var actionAdapter: KAdapter<AlbumAction>? = null
    var filterAdapter: FilterAdapter? = null
    var albumAdapter: AlbumAdapter? = null

    /**
     * The same instance must be passed to both register and unRegister, so it is kept here between
     * onCreateView and onDestroyView.
     */
    private var uploadListener: UploadImageStatusListener? = null

    /**
     * Checks the checked items in order: too many gives a tips dialog, a share action gives a
     * chooser, any video gives a toast, and anything else is routed with a media bundle.
     */
    fun handleAction(view: View, action: AlbumAction?) {
        var isVideo = false
        // The flag is only ever set to true, so it ends true if at least one checked item is a
        // video.
        albumViewModel.checkedMedia.forEach { t ->
            if (t.isVideo) {
                isVideo = t.isVideo
            }
        }
        // more than nine selected items: only show the limit tips
        if (albumViewModel.checkedMedia.size > 9) {
            // With ten or more items, the tips text depends only on whether any of them is a
            // video.
            val text = if (isVideo) {
                getString(R.string.create_question_tips1)
            } else {
                getString(R.string.create_question_tips2)
            }
            val dialog = TipsDialog(text)
            dialog.show(requireActivity().supportFragmentManager, "tips")
        } else if (action?.code == ActionCode.SHARE.name) {
            // shares the checked items' content URIs, as the gallery's share does
            val shareArray = albumViewModel.checkedMedia.mapTo(ArrayList<Uri>()) { it.contentUri }
            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareArray)
            intent.type = "image/*"
            // The chooser title "分享" means "Share".
            startActivity(Intent.createChooser(intent, "分享"))
        } else {
            if (isVideo) {
                // Reached for every non-share action when any checked item is a video; the toast
                // text says videos are not supported yet, and nothing is routed.
                ViewBindingAdapters.toast(view, "暂不支持使用视频")
            } else {
                if (action?.code == "addIssue") {
                    // When the user has no current app, the tracked appId falls back to an empty
                    // string; the count is the number of checked items.
                    TrackerP.trackCustomPairs(
                        "camera_newquestion_click",
                        Pair(
                            "appId",
                            (IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()
                                ?.offlineId ?: "")
                        ),
                        Pair("count", albumViewModel.checkedMedia.size.toString())
                    )
                } else if (action?.code == "addRecord") {
                    TrackerP.trackCustomPairs(
                        "camera_newrecord_click",
                        Pair(
                            "appId",
                            (IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()
                                ?.offlineId ?: "")
                        ),
                        Pair("count", albumViewModel.checkedMedia.size.toString())
                    )
                }
                // Each checked item becomes a file path from its content URI, and that one path
                // fills all four URL fields before the model is serialized with fastjson; the list
                // travels under the "medias" key.
                val param = Bundle()
                val medias = arrayListOf<String>()
                albumViewModel.checkedMedia.forEach {
                    val url = MediaFile.getPathFromUri(requireContext(), it.contentUri)
                    val media = ChooseMediaModel().apply {
                        accessUrl = url
                        signAccessUrl = url
                        thumbUrl = url
                        signThumbUrl = url
                    }
                    medias.add(JSON.toJSONString(media))
                }
                param.putStringArrayList("medias", medias)
                    // The portal prefix test must come before the generic "http" test, since
                    // portal paths also start with "http". A path such as "pages/add" is wrapped
                    // into the portal entry with appId set to the current offlineId and ibRoute
                    // set to that path. A null action or path also lands in that last branch, with
                    // an empty ibRoute.
                    if (action?.path?.startsWith("https://portal.example/nebula") == true) {
                        IBRouter.route(
                            requireContext(),
                            action?.path ?: "",
                            param,
                        )
                    } else if (action?.path?.startsWith("http") == true) {
                        MPNebula.startUrl(
                            action?.path ?: "",
                            param,
                        )
                    } else {
                        // relative route: wrap it into the nebula entry of the current app
                        IBRouter.route(
                            requireContext(),
                            "https://portal.example/nebula?appId=" +
                                (IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId ?: "") +
                                "&ibRoute=" +
                                (action?.path ?: ""),
                            param,
                        )
                    }
                // Runs AlbumResetTask one second after routing starts, on the clicked view's
                // message queue.
                view.postDelayed(AlbumResetTask(this), 1000)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Order matters here: the binding gets its lifecycle owner and view models first, then loading
     * starts, then the adapters are made and bound.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ViewBindingAdapters.setStatusBarLightMode(requireActivity(), true)
        TrackerP.recordPageView("page_album")
        val binding: FragmentIbAlbumBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_ib_album,
            container,
            false
        )
        binding.lifecycleOwner = this
        binding.event = Event()
        binding.viewModel = albumViewModel
        binding.filterViewModel = mFilterVM
        albumViewModel.loadMedias()
        // Uses whatever _projectList holds at this moment, which may be null.
        mFilterVM.loadProjects(albumViewModel._projectList.value)
        // Starts empty. A filter click selects the item at its position and then resets the filter
        // status flags.
        filterAdapter =
            FilterAdapter(emptyList()) { _, item, position ->
                mFilterVM.selectFilter(item, position)
                mFilterVM.resetStatusFlags()
            }
        binding.filterAdapter = filterAdapter
        // Created with an empty list; the public-album and member-login flags are read once, here.
        albumAdapter = AlbumAdapter(
            emptyList(),
            albumViewModel.isPublicAlbum,
            albumViewModel.isMemberLogin(),
            AlbumItemListener(this)
        )
        binding.albumAdapter = albumAdapter
        // spanCount takes the number of built actions, so the filterList grid gets one column per
        // action; three actions give three columns.
        val actions = albumViewModel.buildActions(false,
            true,
            false)
        spanCount = actions.size
        actionAdapter = KAdapter(
            actions, R.layout.item_action, BR.item
        )
        // The !! only dereferences the adapter assigned on the line above.
        actionAdapter?.itemClickListener = ActionItemClickListener(actionAdapter!!, this)
        binding.recyclerAdapter = actionAdapter
        binding.filterList.layoutManager = GridLayoutManager(requireActivity(), spanCount)

        // Three columns scrolling vertically; AlbumSpanSizeLookup decides which items take more
        // than one span.
        binding.listImg.layoutManager =
            GridLayoutManager(requireActivity(), 3, RecyclerView.VERTICAL, false).apply {
                spanSizeLookup =
                    AlbumSpanSizeLookup(this@IBAlbumFragment)
            }
        binding.listImg.addItemDecoration(AlbumItemDecoration(this))
        // Keeps up to 20 off-screen item views ready, so scrolling back does not rebind them.
        binding.listImg.setItemViewCacheSize(20)
        uploadListener = AlbumUploadStatusListener(binding, this)
        // If the provider is absent, nothing is registered; the matching unRegister in
        // onDestroyView is skipped in the same way.
        IBProviderManager.getProvider("UploadImageStatusListenerProvider")?.let { provider ->
            uploadListener?.let { listener -> provider.callMethod("register", listener) }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view models are activity-scoped, so this wipes the media lists, selections, filters
        // and edit state. Without it, a later album fragment would start with this one's
        // selections.
        albumViewModel.viewModelScope.launch {
            albumViewModel.mediaListLiveData.value?.clear()
            albumViewModel.normalModeState.value = false
            albumViewModel.loadedMedia.clear()
            albumViewModel.checkedMedia.clear()
            albumViewModel.filterModel.value = null
            albumViewModel.secondaryFilter.value = null
            albumViewModel.setEditState(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IBProviderManager.getProvider("UploadImageStatusListenerProvider")?.let { provider ->
            uploadListener?.let { listener -> provider.callMethod("unRegister", listener) }
        }
        // AlbumUploadStatusListener holds the binding, so the reference is dropped once it is
        // unregistered.
        uploadListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // even though the view models live on.
        albumViewModel.mediaListLiveData.observe(viewLifecycleOwner, AlbumListObserver(this))
        albumViewModel.playStatusLive.observe(viewLifecycleOwner, AlbumCountObserver(this))
        mediaDirViewModel.deleteIntentSender.observe(
            viewLifecycleOwner,
            AlbumIntentSenderObserver(this),
        )
        mFilterVM.filterModels.observe(viewLifecycleOwner, FilterListObserver(this))
        mFilterVM.selectedFilter.observe(viewLifecycleOwner, AlbumFilterObserver(this))
        previewViewModel.confirmEnabled.observe(
            viewLifecycleOwner,
            AlbumSelectionObserver(this)
        )
    }

    /**
     * Bound to the layout as binding.event; it handles the time-range filter UI.
     */
    inner class Event : FilterEvent {
        /**
         * Exposes the enclosing fragment as a plain Java field.
         */
        @JvmField val fragment = this@IBAlbumFragment
        override fun chooseStartTime() {
            // The picker opens on the chosen start, or on the current time if none is set. The
            // current end is passed as the maximum.
            val time = mFilterVM.startTime ?: TimeService.instance.currentTime()
            val max = mFilterVM.endTime
            val dialog = TimePickerDialog(
                defaultMillisecond = time,
                maxMillisecond = max,
                confirmClick = ChooseStartTimeListener(this@IBAlbumFragment)
            )
            dialog.show(parentFragmentManager, "TimePickerDialog")
        }

        override fun onItemSelected(position: Int) {
            mFilterVM.run {
                // Picking a preset range stores its position and blanks both custom date texts.
                timeRangeType.value = position
                endDateText.value = ""
                startDateText.value = ""
            }

        }

        /**
         * Resets the filter view model to the last committed range held by albumViewModel.
         */
        override fun onConfirm() {
            mFilterVM.resetStatusFlags()
            mFilterVM.setTimeRange(
                albumViewModel.lastPosition,
                albumViewModel.startTime,
                albumViewModel.endTime
            )
        }

        /**
         * Commits the filter view model's range into albumViewModel, then reloads images with it.
         */
        override fun onPersonSelected() {
            // First commits the filter view model's range into albumViewModel. Then it builds a
            // label for the secondary filter: positions 0, 1 and 2 map to preset string resources.
            // Any other position falls back to a custom label from the times. With start and end,
            // the label reads "start 至 end"; for example, March 5 to March 12 gives "03-05 至
            // 03-12". With only a start it ends in "之后" (after), and with only an end in "之前"
            // (before). With neither, the label is null.
            mFilterVM.applyTimeRangeFilter()
            albumViewModel.endTime = mFilterVM.endTime
            albumViewModel.startTime = mFilterVM.startTime
            albumViewModel.lastPosition = mFilterVM.selectedTimeRange
            val secondFilter =
                when (albumViewModel.lastPosition) {
                    0 -> IBApplication.instance.getString(R.string.near_seven_day)
                    1 -> IBApplication.instance.getString(R.string.near_one_mounth)
                    2 -> IBApplication.instance.getString(R.string.near_three_mounth)
                    else -> null
                }
                    ?: (albumViewModel.startTime?.let { start ->
                        val dateFormat = SimpleDateFormat("MM-dd")
                        val startStr = dateFormat.format(start)
                        val endStr = albumViewModel.endTime?.let { end ->
                            val endDate = Date(end)
                            val dateFormat = SimpleDateFormat("MM-dd")
                            dateFormat.format(endDate)
                        }
                        if (endStr != null) {
                            return@let "$startStr 至 $endStr"
                        } else {
                            return@let "$startStr 之后"
                        }
                    } ?: albumViewModel.endTime?.let { end ->
                        val date = Date(end)
                        val dateFormat = SimpleDateFormat("MM-dd")
                        val endStr = dateFormat.format(date)
                        return@let "$endStr 之前"
                    })
            // A non-empty label gives a model with id "-1"; otherwise an empty FilterModel is set,
            // which still replaces any previous value.
            val filterModel = if (!secondFilter.isNullOrEmpty()) {
                FilterModel().apply {
                    id = "-1"
                    name = secondFilter
                }
            } else {
                FilterModel()
            }
            albumViewModel.secondaryFilter.value = filterModel
            // Reloads the media with the newly committed times.
            albumViewModel.loadMedias()
        }

        override fun chooseEndTime() {
            val startTime = mFilterVM.startTime
            // The end picker opens on the end time, or else the start time, or else now; the start
            // is passed as the minimum.
            val endTime = mFilterVM.endTime ?: startTime
            val time = endTime ?: TimeService.instance.currentTime()
            val dialog = TimePickerDialog(
                defaultMillisecond = time,
                minMillisecond = startTime,
                confirmClick = ChooseEndTimeListener(this@IBAlbumFragment)
            )
            dialog.show(parentFragmentManager, "TimePickerDialog")
        }

        override fun onCancel() {
            // Clears the filter view model's range only; the range committed in albumViewModel is
            // left as it is.
            mFilterVM.clearTimeRange()
        }

        fun onFilterDismiss() {
            // Restores the last committed range, so edits that were never applied are discarded
            // when the filter closes.
            mFilterVM.setTimeRange(
                albumViewModel.lastPosition,
                albumViewModel.startTime,
                albumViewModel.endTime
            )
            mFilterVM.toggleTimeStatus()
        }
    }

    /**
     * A non-null model means browsing all loaded media from that item. A null model means
     * previewing only the checked items, starting at the first.
     */
    fun onImageClick(model: MediaStoreModel?) {
        TrackerP.trackCustomPairs(
            "camera_image_click",
        )
        previewViewModel.selectedMedia.clear()
        previewViewModel.mediaList.clear()
        previewViewModel.isFullScreen = false
        if (model != null) {
            previewViewModel.isPreviewing = false
            previewViewModel.selectedMedia.addAll(albumViewModel.loadedMedia)
        } else {
            previewViewModel.isPreviewing = true
            previewViewModel.selectedMedia.addAll(albumViewModel.checkedMedia)
        }
        // In both cases mediaList holds the checked items, and the selected count is their number.
        previewViewModel.mediaList.addAll(albumViewModel.checkedMedia)
        previewViewModel.setSelectedCount(previewViewModel.mediaList.size)
        model?.let {
            // Finds the tapped item by mediaId; for loaded [a, b, c] and a tap on b,
            // currentPosition becomes 1. With no match, currentPosition keeps its earlier value.
            for ((index, item) in previewViewModel.selectedMedia.withIndex()) {
                if (item.mediaId == it.mediaId) {
                    previewViewModel.currentPosition = index
                    break
                }
            }
        }

        if (null == model) {
            previewViewModel.currentPosition = 0
        }
        // Navigates through the activity's NavController hosted in fragment_container_camera, not
        // this fragment's own controller.
        requireActivity().findNavController(R.id.fragment_container_camera)
            .navigate(
                ActionOnlyNavDirections(
                    R.id.action_special_album_to_gallery,
                ),
                ViewBindingAdapters.defaultNavOptions(),
            )
    }

    /**
     * Set from the number of actions in onCreateView and used as the filterList column count.
     */
    private var spanCount = 0
}
