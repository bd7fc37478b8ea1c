/*
 * Shows the drawings list. A fragment-scoped DrawingsViewModel supplies the drawings, a lazily
 * built DrawingsListAdapter wraps them, and onCreateView binds a vertical RecyclerView to that
 * adapter and wires the navigation bar's left icon.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.about.listeners.CommonActionClickListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.adapter.DrawingsListAdapter
import com.alibaba.ib.camera.mark.biz.about.viewmodel.DrawingsViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.databinding.FragmentDrawingsListBinding

class DrawingsListFragment : BaseFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var mContext: Context

    /**
     * Scoped to this fragment, so it lives with the fragment and is not the activity-shared model
     * used by AboutFragment.
     */
    private val drawingsViewModel: DrawingsViewModel by lazy {
        ViewModelProvider(this)
            .get(DrawingsViewModel::class.java)
    }

    private val drawingsAdapter by lazy {
        // The drawings are read once, when the adapter is first used; a null list becomes an empty
        // one.
        DrawingsListAdapter(drawingsViewModel.drawings ?: emptyList())
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 获取当前 fragment 的 view
        val binding: FragmentDrawingsListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_drawings_list, container, false)

        // The left icon's click goes to CommonActionClickListener, which receives this fragment.
        binding.navigationBar
            .findViewById<ImageView>(R.id.navigation_bar_left_icon)
            .setOnClickListener(CommonActionClickListener(this@DrawingsListFragment))

        // 初始化视图
        binding.apply {
            // 绑定RecyclerView
            binding.drawingsRecyclerView.layoutManager = LinearLayoutManager(context)
            // The first view creation builds the adapter; a later rebuilt view reuses the same
            // instance.
            binding.drawingsRecyclerView.adapter = drawingsAdapter
        }

        return binding.root
    }
}
