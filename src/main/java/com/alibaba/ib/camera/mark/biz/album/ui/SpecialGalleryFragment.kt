package com.alibaba.ib.camera.mark.biz.album.ui

import album.ui.listeners.SpecialGalleryNavigateTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.CheckAdapter
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.alibaba.ib.camera.mark.core.util.factory.CameraBottomVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.CameraVMFactory
import com.alibaba.ib.camera.mark.core.util.factory.PreviewVMFactory
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentSpecialGalleryBinding

/**
 * The camera's gallery of today's media: the pages are previewViewModel.selectedMedia, opened at
 * currentPosition; the strip below lists the checked media (previewViewModel.mediaList), which the
 * save button hands back to the camera. The binding handles the clicks through [Event].
 */
class SpecialGalleryFragment : BaseFragment() {
    val previewViewModel: PreviewViewModel by activityViewModels { PreviewVMFactory() }
    val cameraBottomViewModel: CameraBottomViewModel by activityViewModels { CameraBottomVMFactory() }
    private val cameraViewModel: CameraViewModel by activityViewModels { CameraVMFactory() }

    /** The page on screen, an index into previewViewModel.selectedMedia. */
    var lastPagePosition = 0
    var checkAdapter: CheckAdapter? = null
    private var galleryAdapter: GalleryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TrackerP.recordPageView("page_preview")
        val binding: FragmentSpecialGalleryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_special_gallery, container, false)
        binding.lifecycleOwner = this
        // A pinched or zoomed photo keeps the pager from swiping.
        galleryAdapter = GalleryAdapter(this, previewViewModel.selectedMedia, object : PinchImageView.InTouchCallBack {
            override fun onInTouch(inTouch: Boolean) {
                binding.viewPager.isUserInputEnabled = !inTouch
            }
        })
        // A tap on a checked item in the strip turns the pager to it.
        checkAdapter = CheckAdapter(previewViewModel.mediaList) { _, model, _ ->
            val index = previewViewModel.selectedMedia.indexOf(model)
            if (index > -1) binding.viewPager.setCurrentItem(index, false)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                lastPagePosition = position
                previewViewModel.selectedMedia.getOrNull(position)?.let { previewViewModel.currentMedia.value = it }
            }
        })
        lastPagePosition = previewViewModel.currentPosition
        previewViewModel.selectedMedia.getOrNull(lastPagePosition)?.let { previewViewModel.currentMedia.value = it }
        previewViewModel.setSelectedCount(previewViewModel.mediaList.size)
        binding.setEvent(Event())
        binding.setCameraViewModel(cameraViewModel)
        binding.setPreviewViewModel(previewViewModel)
        binding.setGalleryAdapter(galleryAdapter)
        binding.setCheckAdapter(checkAdapter)
        binding.setPosition(lastPagePosition)
        return binding.root
    }

    inner class Event {
        @JvmField val fragment = this@SpecialGalleryFragment

        /** Back (or close): leaves the gallery, the checked media staying as they were. */
        fun confirm() {
            Handler(Looper.getMainLooper()).post(SpecialGalleryNavigateTask(fragment))
        }
    }
}
