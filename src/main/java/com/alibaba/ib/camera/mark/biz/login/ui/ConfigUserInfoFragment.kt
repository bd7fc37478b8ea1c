/*
 * Shows the user-info step inside the login flow and fills a description view from the
 * "invitation" config entry. The entry is loaded once when the view is created, and again each
 * time the observed config field changes. The change callback is added in onCreateView and removed
 * in onDestroyView. Each load reads the entry as a JSON string, keeps the parsed object, and shows
 * its desc text. An empty or missing entry leaves both unchanged. Destroying the fragment sets the
 * agreement flag back to false.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.databinding.FragmentConfigUserInfoBinding
import com.mpaas.configservice.adapter.api.MPConfigService

class ConfigUserInfoFragment : BaseFragment() {

    // Shared with the login screen, which holds the signed-in team user and token this screen completes
    private val loginViewModelLazy = activityViewModels<LoginViewModel> { LoginViewModel.FACTORY }
    val loginViewModel by loginViewModelLazy

    /**
     * Last parsed invitation config. It stays null until a non-empty entry loads and is never set
     * back to null.
     */
    var invitationConfig: JSONObject? = null
    /**
     * The safe calls on this field let a load that runs before the binding exists skip the text
     * update.
     */
    var descView: TextView? = null
    private val invitationCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            loadInvitationConfig()
        }
    }
    private var invitationField: Observable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The callback is registered before descView is assigned, so a change in between stores
        // the config without showing it. The direct load at the end of this method covers that
        // case.
        invitationField = MPaaSConfig.observeConfig("invitation")
            .also { it.addOnPropertyChangedCallback(invitationCallback) }
        val binding = DataBindingUtil.inflate<FragmentConfigUserInfoBinding>(
            inflater,
            R.layout.fragment_config_user_info,
            container,
            false
        )
        binding.lifecycleOwner = this
        binding.viewModel = loginViewModel
        binding.event = Event()
        descView = binding.descText
        loadInvitationConfig()
        return binding.root
    }


    override fun onDestroyView() {
        // Removing the callback here means config changes after the view is gone no longer call
        // loadInvitationConfig.
        invitationField?.removeOnPropertyChangedCallback(invitationCallback)
        invitationField = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        loginViewModel.agreementLiveData.setValue(false)
    }


    inner class Event {
        @JvmField val fragment = this@ConfigUserInfoFragment


    }


    fun loadInvitationConfig() {
        // defaultCode is 0, so this asks for an immediate load with 0L before reading the entry.
        MPConfigService.loadConfigImmediately(defaultCode.toLong())
        val json = MPConfigService.getConfig("invitation")
        val config: JSONObject? = if (TextUtils.isEmpty(json)) {
            null
        } else {
            JSON.parseObject(json, JSONObject::class.java)
        }
        if (config != null) {
            invitationConfig = config
            // getString gives null when desc is absent, which leaves the view showing no text.
            descView?.text = config.getString("desc")
        }
    }

    companion object {
        private const val defaultCode: Int = 0
    }
}
