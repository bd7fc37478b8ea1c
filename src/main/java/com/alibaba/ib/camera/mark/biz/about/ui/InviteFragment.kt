/*
 * Shows the invite page and starts loading the share-code URL through the activity-scoped
 * ProFileViewModel as soon as the view exists. onCreateView inflates a data-bound layout and gives
 * it the view model and an Event holder. onViewCreated then triggers the fetch and styles the
 * system bars, but only when the host context implements CommonFragmentAction; otherwise it hides
 * the layout's own status-bar spacer. The DingTalk share API is built lazily, so it is created on
 * first access rather than with the fragment.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import common.utils.ViewBindingAdapters
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel
import com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.databinding.FragmentInviteBinding
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import kotlin.Lazy

/**
 * 邀请Fragment
 */
class InviteFragment : BaseFragment() {
    /**
     * Assigned in onAttach and read in onViewCreated, so reading it before attachment throws.
     */
    lateinit var mContext: Context
    var binding: FragmentInviteBinding? = null
    /**
     * Scoped to the host activity, so every fragment of that activity asking for ProFileViewModel
     * gets this same instance.
     */
    private val proFileVMLazy = activityViewModels<ProFileViewModel>() { ProFileViewModel.factory }
    val proFileVM: ProFileViewModel
        get() = proFileVMLazy.value

    /**
     * Created on first access with requireContext(), which throws if the fragment is not attached
     * at that moment.
     */
    val ddShareApiLazy: Lazy<IDDShareApi> = lazy {
        DDShareApiFactory.createDDShareApi(
            requireContext(), EnvStore.getInstance().dingTalkAppId, true
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager inserts the returned root itself.
        val dataBinding = DataBindingUtil.inflate<FragmentInviteBinding>(
            inflater, R.layout.fragment_invite, container, false
        )
        // Lets LiveData used in the layout refresh the bound views while this fragment is active.
        dataBinding.lifecycleOwner = this
        dataBinding.profileViewModel = proFileVM
        dataBinding.event = Event()
        binding = dataBinding
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack fetches again.
        proFileVM.fetchShareCodeUrl()

        if (mContext is CommonFragmentAction) {
            activity?.apply {
                ViewBindingAdapters.setStatusBarLightMode(this, false)
                ViewBindingAdapters.setStatusBarColor(this, -1)
                ViewBindingAdapters.changeNavColor(this, true)
            }
        } else {
            // The spacer is hidden only when the host does not handle the status bar itself.
            this.view!!.findViewById<StatusBarHeightView>(R.id.v_status_bar).visibility = View.GONE
        }
    }

    inner class Event {
        @JvmField val fragment = this@InviteFragment

    }
}
