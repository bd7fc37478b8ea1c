/*
 * Pager adapter that builds each page by inflating layoutId with data binding and setting
 * variableId to the matching list element, using the binding itself as the page key. destroyItem
 * and isViewFromObject both find a page through the binding's root view. notifyDataSetChanged sets
 * a counter so that existing pages are rebuilt instead of kept.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter

class CommonViewPager<T>(
    var context: Context?,
    var list: List<T>?,
    var variableId: Int?,
    var layoutId: Int?,
    var inflater: LayoutInflater?,
    onClick: (pos: Int) -> Unit

) : PagerAdapter() {

    var mChildCount = 0

    var onClick: ((pos: Int) -> Unit)? = onClick

    // 1. 传递context
    // 2. T list
    // 3. variable id

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        Log.d("CommonViewPager", "destroyItem")

        if (`object` is ViewDataBinding) {
            container.removeView(`object`.mRoot)
        }
    }

    override fun getCount(): Int {
        // The list must be set before the pager asks for its size.
        return list!!.size
    }

    override fun getItemPosition(`object`: Any): Int {
        Log.d("CommonViewPager", "getItemPosition")
        // notifyDataSetChanged之后的mChildCount次调用返回POSITION_NONE，使页面重新创建
        return if (mChildCount > 0) {
            // With three items, notifyDataSetChanged sets the counter to 3, so the next three
            // calls report POSITION_NONE and any later calls fall back to the default.
            mChildCount--
            PagerAdapter.POSITION_NONE
        } else {
            super.getItemPosition(`object`)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.d("CommonViewPager", "instantiateItem")

        // Inflating with attachToParent set to true adds the page root to the container here, and
        // destroyItem later removes it.
        return DataBindingUtil.inflate<ViewDataBinding>(
            inflater!!,
            layoutId!!,
            container,
            true
        ).also { it.setVariable(variableId!!, list!![position]) }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        if (`object` is ViewDataBinding) {
            return view == `object`.mRoot
        }
        return false
    }

    override fun notifyDataSetChanged() {
        mChildCount = count
        super.notifyDataSetChanged()
    }
}
