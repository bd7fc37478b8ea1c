/*
 * Builds a swipeable preview gallery from media URL strings passed in the fragment arguments.
 * onCreateView turns each string into a MediaStoreModel, fills the activity-scoped album view
 * model's checked and pending lists, and gives the pending list to a ViewPager2 adapter through
 * data binding. The pager starts at the "index" argument, and a page-change callback resets
 * playback on the page being left. Tapping a video page toggles playback, while photos ignore
 * taps.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.fragment.app.activityViewModels
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.PreviewGalleryAdapter
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.util.factory.CameraVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.IBAlbumVMFactory
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentPreviewGalleryBinding
import com.mpaas.mas.adapter.api.MPLogger
import java.net.URLDecoder
import java.util.Date

class PreviewGalleryFragment : BaseFragment() {
    /**
     * Page last reported as selected; onPageSelected reads it before overwriting it, so it must
     * start at the initially shown page.
     */
    private var currentPosition = DEFAULT_POSITION
    private val cameraVM: CameraViewModel by activityViewModels() { CameraVMFactory() }
    private val ibAlbumVM: IBAlbumViewModel by activityViewModels() { IBAlbumVMFactory() }
    private var adapter: PreviewGalleryAdapter? = null
    private val logTag = "===PreviewGalleryFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the default display's width and height to the shared camera view model before
        // any view is created.
        activity?.run {
            (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
                cameraVM.updateWideAngleFlags(it.defaultDisplay.width.toFloat(),
                    it.defaultDisplay.height.toFloat())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TrackerP.recordPageView("page_preview")
        // Both lists are cleared only when this argument exists; without it they keep their
        // earlier contents.
        arguments?.getStringArrayList("imageList")?.apply {
            ibAlbumVM.checkedMedia.clear()
            ibAlbumVM.pendingMedia.clear()
            val pendingMedia = ArrayList<MediaStoreModel>()
            this.forEach {
                MPLogger.debug(logTag, it ?: "")
                if (it == null) return@forEach
                if (it.startsWith("https://resource/") ||
                    it.startsWith("https://offline-assets.example")) {
                    val uri = Uri.parse(it)
                    val fileName = uri.toString().split("/").run {
                        this[this.size - 1]
                    }
                    val media = MediaStoreModel("", fileName, Date(), uri).apply {
                        accessUrl =
                            MediaUrl(uri.toString(), uri.toString())
                        thumbUrl = accessUrl
                        if (fileName.indexOf(".mp4") > -1) {
                            status = MediaStoreModel.VIDEO_TYPE
                        } else {
                            status = MediaStoreModel.PHOTO_TYPE
                        }
                    }
                    pendingMedia.add(media)

                }else {
                    val uri = Uri.parse(it)
                    val media = MediaStoreModel("", "", Date(), uri).apply {
                        status = MediaStoreModel.PHOTO_TYPE
                        // Every other string becomes a photo: it is URL-decoded, and the part
                        // before the first ? becomes the access URL while the whole decoded string
                        // is kept too, e.g. pic.jpg%3Fw%3D1 decodes to pic.jpg?w=1 and yields
                        // pic.jpg.
                        val url = URLDecoder.decode(it)
                        val urls = url.split("?")
                        accessUrl =
                            MediaUrl(if (urls.isEmpty()) url else urls[0], url)
                        thumbUrl = accessUrl
                    }
                    pendingMedia.add(media)
                }
            }
            // The same model objects go into both lists, so a change made through one list shows
            // in the other.
            ibAlbumVM.checkedMedia.addAll(pendingMedia)
            ibAlbumVM.pendingMedia.addAll(pendingMedia)
        }
        /**
         * 跳转时传递的参数，根据这个参数决定[PreviewGalleryFragment]显示哪一张图
         */
        ibAlbumVM.loadCount = arguments?.getInt("index", DEFAULT_POSITION)!!

        val binding = DataBindingUtil.inflate<FragmentPreviewGalleryBinding>(
            inflater,
            R.layout.fragment_preview_gallery,
            container,
            false
        )
        binding.lifecycleOwner = this
        val adapter = PreviewGalleryAdapter(
            ibAlbumVM.pendingMedia,
            PreviewListeners(binding)
        ).apply {
            // Only video items react: playback is toggled in the view model and the page is
            // rebound to show the new state.
            itemClickListener = { _: View, _: MediaStoreModel?, position: Int ->
                items?.get(position)?.apply {
                    if (isVideo) {
                        ibAlbumVM.togglePlay(items?.get(position))
                        notifyItemChanged(position)
                    }
                }
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs before currentPosition is updated, so the reset and refresh hit the page
                // being left; moving from page 2 to 3 resets item 2, then stores 3.
                ibAlbumVM.resetPlayStatus(adapter.items?.get(currentPosition)!!)
                binding.adapter!!.notifyItemChanged(currentPosition)
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Fires on every scroll state change, so one swipe can record several events.
                TrackerP.trackCustomPairs("preview_imagescroll_pan")
            }
        })
        this.adapter = adapter

        binding.adapter = this.adapter
        // Matches the starting index given to the binding, so the first page change resets that
        // page.
        currentPosition = ibAlbumVM.loadCount
        binding.position = ibAlbumVM.loadCount
        binding.event = Event()
        return binding.root
    }

    /**
     * DataBinding自动绑定的类
     */
    inner class Event {
        /**
         * A plain Java field, so layout expressions can reach the fragment.
         */
        @JvmField val fragment = this@PreviewGalleryFragment

    }

    companion object {
        /**
         * 默认选中的Item位置
         */
        const val DEFAULT_POSITION = 0
    }
}
