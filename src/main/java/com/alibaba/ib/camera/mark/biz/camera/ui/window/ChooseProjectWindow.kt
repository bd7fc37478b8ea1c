/*
 * A bottom popup lists the watermark projects from the camera fragment's view model and lets the
 * user pick one. A click asks the view model to check the project, which returns the previously
 * checked position. When that differs from the clicked one, the old and new names go to the
 * tracker and every item's checked flag is reset. Title and subtitle clicks go to cancel and save
 * listeners that receive this window, and showAtLocation reloads the list each time the popup
 * appears.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.WindowChooseProjectBinding
import app.camera.watermark.listener.CancelProjectClickListener
import app.camera.watermark.listener.SaveProjectClickListener

class ChooseProjectWindow(val cameraFragment: CameraFragment) : BasePopupWindow() {
    lateinit var binding: WindowChooseProjectBinding
    /**
     * Set once in init; nullable only because it is declared as a var with a null start.
     */
    var adapter: KAdapter<ProjectModel>? = null
    var onDismiss: (() -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(cameraFragment.requireContext()), R.layout.window_choose_project, null, false) as WindowChooseProjectBinding
        binding.lifecycleOwner = cameraFragment
        binding.setViewModel(cameraFragment.watermarkViewModel)
        // Starts from the project list as it is when the window is built; showAtLocation swaps in
        // the current list later.
        adapter = KAdapter<ProjectModel>(
            cameraFragment.watermarkViewModel.projectList.getValue() as List<ProjectModel>?,
            R.layout.item_project,
            22,
        ).apply {
            itemClickListener = { _, item, position ->
                // 选中项目：1切换数据源，2埋点，3刷新选中状态
                // 1切换数据源
                val oldPosition = item?.let { cameraFragment.watermarkViewModel.checkProject(position = position, project = it) }
                if (oldPosition != position) {
                    // 2埋点
                    if (oldPosition != null) {
                        cameraFragment.selectOfflineApp()
                        TrackerP.trackCustomPairs(
                            "watermark_selectproject_click",
                            "oldValue" to items?.getOrNull(oldPosition)?.projectName.toString(),
                            "newValue" to items?.getOrNull(position)?.projectName.toString()
                        )
                    }
                    // 3刷新选中状态
                    items?.let { items ->
                        for (index in 0..items.size) {
                            items.getOrNull(index)?.checked = position == index
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
        binding.adapter = adapter
        binding.titleView.setOnClickListener(CancelProjectClickListener(this))
        binding.subtitleView.setOnClickListener(SaveProjectClickListener(this))

        isOutsideTouchable = true
        // Before Android M a PopupWindow needs a background for outside touches to dismiss it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(BitmapDrawable())
        }
        animationStyle = R.style.bottom_anim
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The fixed height comes from a dimension resource and is truncated to whole pixels.
        height = binding.root.context.resources.getDimension(R.dimen.watermark_height).toInt()
        // Focusable so the popup receives the back key and takes input away from the fragment
        // behind it.
        isFocusable = true
    }

    /**
     * Lists the projects as they stand when shown: ones fetched since the screen was made, or
     * those of the app now current.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        adapter?.items = cameraFragment.watermarkViewModel.projectList.getValue()
        adapter?.notifyDataSetChanged()
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * Outside touches and the back key also come through here, so onDismiss runs on every close
     * and before the popup is removed.
     */
    override fun dismiss() {
        // 关闭监听
        onDismiss?.invoke()
        super.dismiss()
    }
}
