/*
 * Lets the user view and change a webhook address. onCreateView inflates a data-binding layout and
 * creates a WebhookSetViewModel scoped to this fragment. It seeds that view model from
 * errorMessage on the activity-scoped ProFileViewModel and binds an Event handler for the layout's
 * clicks. On confirm, the address is written to the member's settings and back into errorMessage,
 * then the screen returns either through the host's CommonFragmentAction or a back press. mContext
 * must be set in onAttach before onViewCreated or any Event handler runs.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import common.utils.ViewBindingAdapters
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel
import com.alibaba.ib.camera.mark.biz.about.viewmodel.WebhookSetViewModel
import com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentWebhookSetBinding

class WebhookSetFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the about page and this screen share one instance; errorMessage
     * carries the address in both directions.
     */
    val proFileVM by activityViewModels<ProFileViewModel> { ProFileViewModel.factory }

    /**
     * Kept as a field so Event.confirm can read the edited value; it stays null until onCreateView
     * runs.
     */
    var viewModel: WebhookSetViewModel? = null
    /**
     * Read by onViewCreated and Event; if either runs before onAttach, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackerP.recordPageView("webhookset")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        ViewBindingAdapters.initStatusBar(activity)

        val binding = DataBindingUtil.inflate<FragmentWebhookSetBinding>(
            inflater, R.layout.fragment_webhook_set, container, false
        )
        // Needed so LiveData bound in the layout updates the views.
        binding.lifecycleOwner = this
        // ViewModelProvider(this) keeps the instance across configuration changes, so the seeding
        // check below sees the earlier value.
        val viewModel = ViewModelProvider(this)
            .get(WebhookSetViewModel::class.java)
            .apply {
                // Seeds webhookUrl from proFileVM.errorMessage only while it is unset, so a
                // recreated view keeps any edit. A null value becomes an empty string.
                if (webhookUrl.value == null) {
                    webhookUrl.value = proFileVM.errorMessage.value ?: ""
                }
            }
        binding.viewModel = viewModel
        // Event is an inner class, so its handlers reach mContext, viewModel and proFileVM.
        binding.event = Event()
        this.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full-screen and light status bar styling is applied only when the host implements
        // CommonFragmentAction.
        if (mContext is CommonFragmentAction) {
            ViewBindingAdapters.setFullScreen(requireActivity(), true)
            ViewBindingAdapters.setStatusBarColor(requireActivity(), -1)
            ViewBindingAdapters.setStatusBarLightMode(requireActivity(), true)
        }
    }

    inner class Event {
        /**
         * Back to the about page: MainActivity shows its overlay, a navigation host pops.
         */
        fun backFragment() {
            (mContext as? CommonFragmentAction)?.showAboutOverlay()
                ?: requireActivity().onBackPressed()
        }

        /**
         * Stores the entered address in the member's settings, shows it on the about page and goes
         * back.
         */
        fun confirm() {
            // Falls back to an empty string when the view model or its value is null, so an empty
            // address can be saved.
            val url = viewModel?.webhookUrl?.value ?: ""
            // If there is no user, member or settings object, nothing is persisted, but
            // errorMessage is still updated and the screen still goes back.
            IBAccount.getInstance().user?.member?.getSetting()?.let {
                it.settingMap["webHookAddress"] = url
                it.setSetting("webHookAddress", url)
            }
            // Updating the shared view model is how the about page shows the new address.
            proFileVM.errorMessage.value = url
            backFragment()
        }
    }

}
