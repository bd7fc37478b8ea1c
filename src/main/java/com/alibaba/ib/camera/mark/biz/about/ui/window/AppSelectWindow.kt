/*
 * Bottom popup that lists the signed-in member's apps and tracks which one is picked. Each
 * showAtLocation rebuilds the list from the account, marks the entry matching the current app,
 * binds a fresh adapter and dims the host activity before showing. Dismissing undoes that dimming
 * before the popup closes. selectedIndex is written both by the initial marking and by item
 * clicks.
 */
package com.alibaba.ib.camera.mark.biz.about.ui.window

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.window.listener.AppSelectClickListener
import app.ui.window.listener.AppSelectDismissListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.window.BasePopupWindow
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.databinding.WindowAppSelectBinding

class AppSelectWindow(val aboutFragment: AboutFragment) : BasePopupWindow() {

    var binding: WindowAppSelectBinding? = null

    /**
     * Position in the list built for display, not in the member's raw app list; it is reset to 0
     * on each show and stays 0 when no app matches the current one.
     */
    var selectedIndex = 0

    init {
        val inflater = LayoutInflater.from(aboutFragment.requireContext())
        val binding: WindowAppSelectBinding = DataBindingUtil.inflate(inflater, R.layout.window_app_select, null, false)
        binding.lifecycleOwner = aboutFragment
        this.binding = binding

        // The title and subtitle views act as the window's two controls, and each listener is
        // handed this window.
        binding.titleView.setOnClickListener(AppSelectDismissListener(this))
        binding.subtitleView.setOnClickListener(AppSelectClickListener(this))

        animationStyle = R.style.bottom_anim
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        height = binding.root.context.resources.getDimension(R.dimen.watermark_height).toInt()
        isFocusable = true
    }

    override fun dismiss() {
        // Reverses the dimWindow call made in showAtLocation, so the activity is restored before
        // the popup closes.
        fillScreenOpaque(aboutFragment.activity)
        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // apps data
        val apps = ArrayList<OfflineAppModel>()
        selectedIndex = 0
        IBAccount.getInstance().user?.member?.getAppList()?.forEachIndexed { index, it ->
            it.toOfflineAppModel()?.let {
                // The current app is looked up again and converted for every entry; only offlineId
                // values are compared.
                it.selected = it.offlineId == IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.offlineId
                if (it.selected) {
                    // Recorded before add, so this is the new entry's index; apps whose conversion
                    // gives null are skipped, e.g. raw list [A(null), B, C current] yields apps
                    // [B, C] and selectedIndex 1.
                    selectedIndex = apps.size
                }
                apps.add(it)
            }
        }
        // 18: data-binding variable id of each item
        val adapter = KAdapter(apps, R.layout.item_app, 18)
        // A click moves the single selected flag to the tapped row and clears it everywhere else,
        // then redraws all rows so the previous selection updates too.
        adapter.itemClickListener = { _, _, position ->
            selectedIndex = position
            apps.forEachIndexed { index, offlineAppModel ->
                offlineAppModel.selected = position == index
            }
            adapter.notifyDataSetChanged()
        }
        binding?.adapter = adapter

        // view effect
        dimWindow(aboutFragment.activity)

        super.showAtLocation(parent, gravity, x, y)
    }
}
