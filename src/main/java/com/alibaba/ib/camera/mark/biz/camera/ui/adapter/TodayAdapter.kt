/*
 * Shows today's captured media as a grid of cells, using a smaller cell layout when the camera's
 * ultra-wide mode is on. Tapping anywhere in a cell except its v_check view fills the preview view
 * model from the bottom bar's media lists, stores the tapped position, and navigates from the
 * camera container to the gallery screen. The v_check view gets a TodayItemClickListener on each
 * bind, built from this adapter and the bound position.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation.findNavController
import app.camera.ui.today.TodayItemClickListener
import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

class TodayAdapter(
        data: List<MediaStoreModel>, activity: Activity,
        cameraVM: CameraViewModel, cameraBottomVM: CameraBottomViewModel, previewVM: PreviewViewModel
) : KAdapter<MediaStoreModel>(data, R.layout.item_today_album, 19 /* binding variable id */, { view, _, position ->
    if (view.id != R.id.v_check) {
        TrackerP.trackCustomPairs("camera_image_click");
        // Both preview lists are cleared before they are refilled, so entries from an earlier tap
        // are not added twice; a null todayMediaList leaves selectedMedia empty.
        previewVM.selectedMedia.clear()
        cameraBottomVM.todayMediaList.value.let {
            if (it != null) {
                previewVM.selectedMedia.addAll(it)
            }
        }
        previewVM.currentPosition = position
        previewVM.mediaList.clear()
        previewVM.mediaList.addAll(cameraBottomVM.selectedMedia)
        // The preview state is written before this call, so it is already in place when the
        // gallery destination opens.
        ViewBindingAdapters.navigateSafe(findNavController(activity, R.id.fragment_container_camera),
                ActionOnlyNavDirections(R.id.action_camera_to_special_gally), null)
    }
}) {
    val cameraViewModel: CameraViewModel = cameraVM

    val cameraBottomViewModel: CameraBottomViewModel = cameraBottomVM

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: KViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        MPLogger.debug(TAG, "onBindViewHolder")
        val clickView: View? = holder.itemView.findViewById<View>(R.id.v_check)
        // A new listener is set on every bind because holders are recycled and the position a
        // holder shows changes.
        clickView?.setOnClickListener(TodayItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder {
        MPLogger.debug(TAG, "onCreateViewHolder")
        // The layout is chosen when a holder is created, not when it is bound, so turning
        // ultra-wide on or off only changes holders created after that.
        val layoutId: Int = if (cameraViewModel.ultraWideEnabled.value == true) {
            R.layout.item_today_album_small
        } else {
            R.layout.item_today_album
        }
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        val holder = KViewHolder(binding.root)
        holder.binding = binding
        return holder
    }

    companion object {
        private const val TAG = "TodayAdapter"
    }
}
