/*
 * Builds the quick login screen by inflating a data-bound layout and binding it to a
 * LoginViewModel shared with the host activity. The model's login data is observed for as long as
 * the view exists. Each time the view is created, the static dingTalkAuthCallback is replaced with
 * a new one that runs dingtalkLogin in the view model's scope. The Event object handed to the
 * layout toggles the loading flag from the current login-enabled value.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import com.alibaba.ib.camera.mark.biz.login.viewmodel.dingtalkLogin
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.login.callbacks.phone.QuickLoginOrganizationObserver
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.databinding.FragmentQuickLoginBinding

/**
 * 快捷登录
 */
class QuickLoginFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * LiveData; FACTORY builds it on first access.
     */
    val loginViewModel: LoginViewModel by activityViewModels {
        LoginViewModel.FACTORY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the loading flag on every fragment creation, before any view exists.
        loginViewModel.setLoading(false)
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentQuickLoginBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_quick_login,
            container,
            false
        )
        binding.lifecycleOwner = this
        binding.viewModel = loginViewModel
        binding.event = Event()

        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed and is
        // not added twice when the view is recreated.
        loginViewModel.loginModelLiveData.observe(viewLifecycleOwner, QuickLoginOrganizationObserver(this))

        // 获得钉钉授权码成功
        LoginViewModel.dingTalkAuthCallback = { authCode ->
            loginViewModel.viewModelScope.launch { loginViewModel.dingtalkLogin(authCode) }
        }

        return binding.root
    }

    inner class Event {
        /**
         * JvmField exposes the fragment as a plain public field instead of a getter.
         */
        @JvmField val fragment = this@QuickLoginFragment

        fun toggleAgreement() {
            // Only the current value is read; if loginEnabled has none yet, nothing changes,
            // otherwise loading is set to its inverse, e.g. true gives setLoading(false).
            val loginEnabled = loginViewModel.loginEnabledLiveData.value
            if (loginEnabled != null) {
                loginViewModel.setLoading(!loginEnabled)
            }
        }
    }
}
