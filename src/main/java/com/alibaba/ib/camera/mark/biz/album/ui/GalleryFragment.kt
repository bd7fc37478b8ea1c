/*
 * Shows a paged preview of the media in previewVM.selectedMedia, with a single-row grid of album
 * actions under it that is rebuilt for each page. The pager's page callback keeps currentIndex in
 * step with the visible item, resets playback on the page being left, and regenerates the action
 * grid so its span count equals the number of actions. A click on an action looks up the current
 * item and branches by action code into delete, share, edit, use or routing flows. Delete and edit
 * write back into the shared activity-scoped view models and refresh the adapter. Routing packs
 * the item as JSON into a Bundle for the router.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.DelPhotoDialog
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.EditDialog
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.MediaUseDialog
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.MediaDirViewModel
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.core.lifecycle.glide.GlideDownloadCallback
import com.alibaba.ib.camera.mark.core.lifecycle.glide.GlideDownloadUtil
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.network.entity.ActionCode
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.factory.CameraBottomVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.IBAlbumVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.MediaDirVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.PreviewVMFactory
import com.alibaba.ib.camera.mark.core.util.media.toMediaDbBean
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentGalleryBinding
import com.alibaba.ib.camera.mark.R
import com.alibaba.j256.ormlite.dao.Dao
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date

class GalleryFragment : BaseFragment() {

    companion object {
        /**
         * Index used both to insert an edited photo at the front of selectedMedia and to jump the
         * pager back to that first page.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * Tracks the click as a new-issue event only when the code is exactly addIssue, and as a
         * new-record event for every other code, null included. At most one media entry is packed.
         * A null media leaves the medias list empty.
         */
        fun routeAlbumAction(fragment: GalleryFragment, media: MediaStoreModel?, action: AlbumAction?) {
            if (action?.code == "addIssue") {
                TrackerP.trackCustomPairs("preview_newquestion_click", "appId" to (IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId ?: ""))
            } else {
                TrackerP.trackCustomPairs("preview_newrecord_click", "appId" to (IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId ?: ""))
            }

            val extra = Bundle()
            val medias = arrayListOf<String>()

            media?.let {
                val chooseMedia = ChooseMediaModel()
                // The comparison with true sends a null accessUrl or mediaUrl to the local branch.
                // A remote item keeps its key and signed URL apart, while a local item resolves
                // its URI to a file path and uses that path for all four fields.
                if (it.accessUrl?.mediaUrl?.startsWith("http") == true) {
                    chooseMedia.accessUrl = it.accessUrl?.key ?: ""
                    chooseMedia.signAccessUrl = it.accessUrl?.mediaUrl ?: ""
                    chooseMedia.thumbUrl = it.thumbUrl?.key ?: ""
                    chooseMedia.signThumbUrl = it.thumbUrl?.mediaUrl ?: ""
                    medias.add(JSON.toJSONString(chooseMedia))
                } else {
                    // For photos saved by the edit flow below, mediaUrl holds the string of their
                    // content URI, so it parses back to that URI.
                    val accessUrl = MediaFile.getPathFromUri(fragment.requireContext(), Uri.parse(it.accessUrl?.mediaUrl))
                    chooseMedia.accessUrl = accessUrl
                    chooseMedia.signAccessUrl = accessUrl
                    chooseMedia.thumbUrl = accessUrl
                    chooseMedia.signThumbUrl = accessUrl
                    medias.add(JSON.toJSONString(chooseMedia))
                }
            }

            extra.putStringArrayList("medias", medias)

            // A path that already starts with the portal prefix is routed unchanged. Any other
            // path is wrapped as the ibRoute query parameter after the current app's offline id; a
            // null path becomes an empty string.
            val path = action?.path

            if (path?.startsWith("https://portal.example/nebula") == true) {
                IBRouter.route(fragment.requireContext(), action?.path ?: "", extra)
            } else {
                IBRouter.route(
                    fragment.requireContext(),
                    "https://portal.example/nebula?appId=${IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId ?: ""}&ibRoute=${action?.path ?: ""}",
                    extra
                )
            }
        }
    }

    /**
     * Position of the pager page that the action grid acts on. It is updated last in
     * onPageSelected, so during that callback it still names the page being left.
     */
    private var currentIndex: Int = 0
    /**
     * Adapter of the action grid; replaced each time a page is selected.
     */
    private var actions: KAdapter<AlbumAction>? = null
    private var adapter: GalleryAdapter? = null
    /**
     * Column count of the action grid, set by initActions to the number of actions so they all sit
     * in one row; read only after initActions has run.
     */
    private var spanCount = 0

    /**
     * All four view models are activity-scoped, so the preview list, directory state and album
     * actions are shared with other fragments of the same activity.
     */
    private val cameraBottomVM: CameraBottomViewModel by activityViewModels { CameraBottomVMFactory() }
    private val previewVM: PreviewViewModel by activityViewModels { PreviewVMFactory() }
    private val mediaDirVM: MediaDirViewModel by activityViewModels { MediaDirVMFactory() }
    private val ibAlbumVM: IBAlbumViewModel by activityViewModels { IBAlbumVMFactory() }

    /**
     * Kept so the edit flow can move back to the first page after inserting the edited photo.
     */
    private var mediaPager: ViewPager2? = null

    /**
     * Set in onCreateView; the delete flow pops the back stack only when it is non-null.
     */
    private var event: Event? = null

    /**
     * Builds the actions from the full-screen state and from whether the current item is a video,
     * and stores their count in spanCount as a side effect. Callers must therefore create the
     * grid's layout manager after calling this.
     */
    private fun initActions(isVideo: Boolean): KAdapter<AlbumAction> {
        val actions = ibAlbumVM.buildActions(previewVM.isFullScreen, false, isVideo)

        spanCount = actions.size

        return KAdapter(actions, R.layout.item_action, 18)
            .also {
                // The item is resolved at click time from currentIndex, so an index past the end
                // gives null and the click does nothing. An item that is not a MediaStoreModel
                // only shows a toast.
                it.itemClickListener = { sender, action, index ->
                    val media = previewVM.selectedMedia.getOrNull(currentIndex)
                    if (media != null) {
                        if (media !is MediaStoreModel) {
                            ShowToast.show("类型错误，请退出页面后重试")
                        } else {
                            when (action?.code) {
                                ActionCode.DEL.name -> {
                                    TrackerP.trackCustomPairs("preview_delete_click")
                                    // The callback runs after the user confirms. The view model
                                    // deletes the media, the local list drops it, and the grouped
                                    // album data loses the same item. When the list becomes empty
                                    // the navigation stack is popped, since there is nothing left
                                    // to preview.
                                    val dialog = DelPhotoDialog(media.contentUri.toString(), 1) {
                                        mediaDirVM.deletePreviewMedia(media)
                                        previewVM.selectedMedia.remove(media)
                                        adapter?.notifyDataSetChanged()
                                        ibAlbumVM.removeSameDateItems(media)
                                        if (previewVM.selectedMedia.size == 0) {
                                            if (event != null) {
                                                activity?.findNavController(R.id.fragment_container_camera)
                                                    ?.popBackStack()
                                            }
                                        }
                                        activity?.let { ibAlbumVM.sendRefreshBroadcast(it) }
                                    }.also { it.show(activity?.supportFragmentManager!!, "PhotoDelDialog") }
                                }
                                ActionCode.SHARE.name -> {
                                    TrackerP.trackCustomPairs("preview_share_click")
                                    // In full-screen mode the media is first downloaded through
                                    // Glide, and the URI that download returns is shared with a
                                    // wildcard MIME type. Otherwise the item's own contentUri is
                                    // shared as an image. A failed download shares nothing.
                                    if (previewVM.isFullScreen) {
                                        GlideDownloadUtil().download(requireContext(), media, object : GlideDownloadCallback {
                                            override fun onDownloadSucceeded(url: String, uri: Uri) {
                                                // Drops the result when the fragment no longer has a
                                                // context by the time the download finishes.
                                                context?.let {
                                                    val uriList = ArrayList<Uri>().also { uris -> uris.add(uri) }
                                                    val shareContext = requireContext()
                                                    val intent = Intent()
                                                    for (shareUri in uriList) {
                                                        MPLogger.debug("===ShareUtil", "uri : $shareUri")
                                                    }
                                                    intent.action = Intent.ACTION_SEND_MULTIPLE
                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                                                    intent.type = "*/*"
                                                    shareContext.startActivity(Intent.createChooser(intent, "分享"))
                                                }
                                            }
                                            override fun onDownloadFailed(url: String) {}
                                        })
                                    } else {
                                        val shareArray = ArrayList<Uri>().also { list -> list.add(media.contentUri) }
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_SEND_MULTIPLE
                                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareArray)
                                        intent.type = "image/*"
                                        startActivity(Intent.createChooser(intent, "分享"))
                                    }
                                }
                                ActionCode.EDIT.name -> {
                                    TrackerP.trackCustomPairs("preview_drawing_click")
                                    // The dialog hands back the edited bitmap. Saving runs in the
                                    // album view model's scope rather than one tied to this
                                    // fragment's view.
                                    val dialog = EditDialog(media) { bitmap: Bitmap ->
                                        ibAlbumVM.viewModelScope.launch {
                                            var uri: Uri? = null
                                            // Member and non-member accounts save through
                                            // different tables and repo methods. Outside
                                            // full-screen, the existing row is looked up by
                                            // mediaId; a failed or empty query leaves the bean
                                            // null, so no file is written. In full-screen, a new
                                            // bean is built from the current user and the media's
                                            // team.
                                            if (ibAlbumVM.isMemberLogin()) {
                                                val publicMediaDbBean: IBPublicMediaDbBean? = if (!previewVM.isFullScreen) {
                                                    var publicMedia: IBPublicMediaDbBean? = null
                                                    val helper = StorageOperate.getDatabaseHelper()
                                                    try {
                                                        val dao: Dao<IBPublicMediaDbBean, Int> = helper.getDao(IBPublicMediaDbBean::class.java)
                                                        publicMedia = dao.queryBuilder().apply {
                                                            where().eq("mediaId", media.mediaId)
                                                        }.queryForFirst()
                                                    } catch (e: Exception) {
                                                        // A query error is reported and swallowed, leaving
                                                        // the bean null.
                                                        DBExceptionReportUtil.reportException(e)
                                                    } finally {
                                                        // The helper is closed on both the success path and
                                                        // the failure path.
                                                        helper.close()
                                                    }
                                                    publicMedia
                                                } else {
                                                    IBPublicMediaDbBean().also {
                                                        it.createTime = TimeService.instance.currentTime()
                                                        it.userId = IBAccount.getInstance().user?.userId
                                                        it.userName = IBAccount.getInstance().user?.userName
                                                        it.mediaType = 0
                                                        it.groupId = media.teamId
                                                    }
                                                }
                                                uri = publicMediaDbBean?.let { MediaStoreRepo.getInstance().makePublicEditUploadMediaBean(bitmap, it) }
                                            } else {
                                                val mediaDbBean: IBMediaDbBean? = if (!previewVM.isFullScreen) {
                                                    var medias: IBMediaDbBean? = null
                                                    val helper = StorageOperate.getDatabaseHelper()
                                                    try {
                                                        val dao: Dao<IBMediaDbBean, Int> = helper.getDao(IBMediaDbBean::class.java)
                                                        medias = dao.queryBuilder().apply {
                                                            where().eq("mediaId", media.mediaId)
                                                        }.queryForFirst()
                                                    } catch (e: Exception) {
                                                        DBExceptionReportUtil.reportException(e)
                                                    } finally {
                                                        helper.close()
                                                    }
                                                    medias
                                                } else {
                                                    // In full-screen the bean is converted from the
                                                    // media itself instead of read from the table.
                                                    toMediaDbBean(media)
                                                }
                                                uri = mediaDbBean?.let { MediaStoreRepo.getInstance().makeEditUploadMediaBean(bitmap, it) }
                                            }

                                            // Only a saved edit continues. Outside full-screen,
                                            // the edit becomes the latest camera thumbnail and is
                                            // inserted at index 0. For example, with three items
                                            // on pages 0 to 2, the edited photo becomes page 0 and
                                            // the others shift to pages 1 to 3.
                                            uri?.let {
                                                if (!previewVM.isFullScreen) {
                                                    cameraBottomVM.updateLatestUri(it, MediaStoreModel.PHOTO_TYPE)
                                                    // The id is taken from the trailing numeric segment
                                                    // of the saved content URI, and both the access and
                                                    // thumbnail URLs carry that URI's string.
                                                    val editMedia = MediaStoreModel(ContentUris.parseId(it).toString(), "", Date(), it)
                                                    editMedia.accessUrl = MediaUrl(it.toString(), it.toString())
                                                    editMedia.thumbUrl = editMedia.accessUrl
                                                    editMedia.status = MediaStoreModel.PHOTO_TYPE
                                                    previewVM.selectedMedia.add(DEFAULT_VALUE, editMedia)
                                                    // The adapter refresh and the jump to page 0 are
                                                    // posted to the main dispatcher, after the insert
                                                    // above.
                                                    CoroutineScope(Dispatchers.Main).launch {
                                                        adapter?.notifyDataSetChanged()
                                                        mediaPager?.setCurrentItem(DEFAULT_VALUE, false)
                                                    }
                                                }
                                                // Runs in both modes once a URI exists, followed by
                                                // the same refresh broadcast that the delete flow
                                                // sends.
                                                activity?.runOnUiThread(GalleryRefreshRunnable(this@GalleryFragment))
                                                activity?.let { ibAlbumVM.sendRefreshBroadcast(it) }
                                            }
                                        }
                                    }.also { it.show(requireActivity().supportFragmentManager, "EditDialog") }
                                }
                                // USE first asks the user to pick an action and then routes with
                                // that choice. addIssue and addRecord route directly with the
                                // clicked action. Any other code is ignored.
                                ActionCode.USE.name -> {
                                    MediaUseDialog {
                                        routeAlbumAction(this@GalleryFragment, media, it)
                                    }.show(parentFragmentManager, "MediaUseDialog")
                                }
                                "addIssue" -> {
                                    routeAlbumAction(this@GalleryFragment, media, action)
                                }
                                "addRecord" -> {
                                    routeAlbumAction(this@GalleryFragment, media, action)
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * The pager adapter wraps the shared selectedMedia list itself, so removals and inserts made
     * elsewhere in this class appear after a notify call. It is stored in the adapter field only
     * after its listeners are set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentGalleryBinding>(inflater, R.layout.fragment_gallery, container, false).apply {
            lifecycleOwner = this@GalleryFragment

            adapter = GalleryAdapter(this@GalleryFragment, previewVM.selectedMedia, GalleryTouchCallBack(this)).apply {
                // Tapping a page toggles playback only when the tapped item is a video, then
                // redraws that page. The guard checks that currentIndex is in range, not the
                // tapped index.
                itemClickListener = { sender, item, index ->
                    items?.let {
                        if (it.getOrNull(currentIndex) != null) {
                            val playImage: Boolean = items?.get(index)?.isVideo ?: false
                            // 暂停当前资源
                            if (playImage) {
                                ibAlbumVM.togglePlay(items?.get(index))
                            }
                            notifyItemChanged(index)
                        }
                    }
                }

                // Only the idle scroll state is tracked; the other states are ignored.
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        when (state) {
                            ViewPager2.SCROLL_STATE_IDLE -> {
                                TrackerP.trackCustomPairs("preview_imagescroll_pan")
                            }
                        }
                    }

                    // The order matters: the page being left, still held in currentIndex, has its
                    // playback reset and is redrawn before currentIndex moves to position. The
                    // action grid is then rebuilt for the new item's video flag, and its layout
                    // manager is recreated because spanCount may change.
                    override fun onPageSelected(position: Int) {
                        items?.let {
                            if (it.isEmpty()) {
                                // Returning here skips the currentIndex update, so an empty list
                                // leaves it unchanged.
                                return
                            }
                            // Clamps a stale index. For example, after a delete shrinks a list of
                            // 3 to 2 while currentIndex is 2, it becomes 1.
                            if (currentIndex >= it.size) currentIndex = it.size - 1

                            if (it.getOrNull(currentIndex) != null) {
                                ibAlbumVM.resetPlayStatus(it[currentIndex])
                            }

                            adapter?.notifyItemChanged(currentIndex)

                            if (it.getOrNull(position) != null) {
                                val playImage: Boolean = it.getOrNull(position)?.isVideo ?: false
                                this@GalleryFragment.actions = initActions(playImage)
                                activity?.let {
                                    galleryList.layoutManager = GridLayoutManager(it, spanCount)
                                    setRecyclerAdapter(this@GalleryFragment.actions)
                                }
                            }
                        }

                        currentIndex = position
                    }
                })
            }.also { this@GalleryFragment.adapter = it }
        }

        mediaPager = binding.viewPager

        // The first grid assumes a non-video item until a page selection rebuilds it for the
        // actual item.
        actions = initActions(false)
        binding.galleryList.layoutManager = GridLayoutManager(requireActivity(), spanCount)
        binding.setRecyclerAdapter(actions)
        // currentIndex is seeded with the position the preview was opened at, matching the page
        // the pager is moved to.
        currentIndex = previewVM.currentPosition
        binding.setCurrentPage(previewVM.currentPosition)
        event = Event()

        binding.setEvent(event)

        // 关闭ViewPager2切换时的动画
        for (i in 0 until binding.viewPager.childCount) {
            // ViewPager2 hosts its pages in an inner RecyclerView. Turning off its change
            // animations keeps the frequent notifyItemChanged calls from animating the page. Only
            // the first RecyclerView child is handled.
            val child: View = binding.viewPager.getChildAt(i)
            if (child is RecyclerView) {
                val itemAnimator = child.itemAnimator
                if (itemAnimator is SimpleItemAnimator) {
                    itemAnimator.supportsChangeAnimations = false
                }
                break
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the current page each time the fragment resumes.
        adapter?.notifyItemChanged(currentIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves at once when there is nothing to preview. The view has already been created by
        // this point.
        if (previewVM.selectedMedia.size == 0) {
            requireActivity().findNavController(R.id.fragment_container_camera)
                .popBackStack()
        }

        TrackerP.recordPageView("page_preview")
    }

    /**
     * Passed to the layout binding as its event variable, giving the layout access to this
     * fragment.
     */
    inner class Event {
        /**
         * JvmField exposes this as a plain Java field, which binding expressions can read
         * directly.
         */
        @JvmField val fragment = this@GalleryFragment
    }
}
