package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebula.view.H5TitleView
import com.google.android.material.tabs.TabLayout

/**
 * The app's own title bar for H5 pages: a centred title, or, once the page sets a title tab
 * (nav.setTitleTab: "items" and "selectedIndex"), a row of tabs in its place.
 */
class NewH5TitleViewImpl(context: Context) : FrameLayout(context), H5TitleView {

    private val titleText = TextView(context).apply { gravity = Gravity.CENTER }

    private val titleTabs = TabLayout(context).apply { visibility = View.GONE }

    init {
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(titleTabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun initTitleSegControl(params: JSONObject) {
        val items = params.getJSONArray("items") ?: return
        titleTabs.removeAllTabs()
        for (item in items) {
            titleTabs.addTab(titleTabs.newTab().setText(item.toString()), false)
        }
        // An index outside the items leaves no tab selected.
        titleTabs.getTabAt(params.getIntValue("selectedIndex"))?.select()
        titleText.visibility = View.GONE
        titleTabs.visibility = View.VISIBLE
    }
}
