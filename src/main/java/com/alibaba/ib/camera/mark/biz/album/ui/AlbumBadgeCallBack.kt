/*
 * Shows a count in a TabLayout tab's custom view, wrapped in parentheses, so 5 becomes "(5)".
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import android.view.View
import android.widget.TextView

import com.alibaba.ib.camera.mark.R
import com.google.android.material.tabs.TabLayout

class AlbumBadgeCallBack(var badgeTab: TabLayout.Tab?) {
    fun setBadgeCount(count: Int) {
        // Does nothing when no tab is set or its custom view has no tv_num.
        val tab = badgeTab ?: return
        val textView = tab.customView?.findViewById<TextView>(R.id.tv_num) ?: return
        textView.visibility = View.VISIBLE
        textView.text = "($count)"
    }
}
