/*
 * Hosts the phone-login screen on the activity-scoped LoginViewModel. It ties observers for
 * loading, the agreement flag and the login model to the view lifecycle, then binds the layout
 * with an Event handler. The countdownView and countDownTimer fields are shared with helpers such
 * as StartCountTimer, which rewrites the countdown text. onDestroy cancels any timer and resets
 * loading, message and password in the view model. onStart shows or hides the other-login-way link
 * from a config value each time the fragment starts.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.login.callbacks.phone.ConfigUserNavObserver
import app.login.callbacks.phone.OrganizationObserver
import app.login.callbacks.phone.StartCountObserver
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.databinding.FragmentPhoneLoginBinding

class PhoneLoginFragment : BaseFragment() {

    private val loginViewModelLazy = activityViewModels<LoginViewModel> { LoginViewModel.FACTORY }
    val loginViewModel by loginViewModelLazy

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These two observers are bound to the view lifecycle, like the loginModelLiveData
        // observer below.
        loginViewModel.loadingLiveData.observe(
            this@PhoneLoginFragment.viewLifecycleOwner,
            StartCountObserver(this)
        )
        loginViewModel.agreementLiveData.observe(
            this@PhoneLoginFragment.viewLifecycleOwner,
            ConfigUserNavObserver(this)
        )

        val binding = DataBindingUtil.inflate<FragmentPhoneLoginBinding>(
            inflater,
            R.layout.fragment_phone_login,
            container,
            false
        )
        binding.lifecycleOwner = this
        binding.event = Event()
        binding.viewModel = loginViewModel
        // StartCountTimer writes the remaining seconds into this title text on each tick and the
        // resend label at finish.
        countdownView = binding.titleText
        loginViewModel.loginModelLiveData.observe(
            this@PhoneLoginFragment.viewLifecycleOwner,
            OrganizationObserver(this)
        )
        return binding.root
    }


    inner class Event {
        @JvmField val fragment = this@PhoneLoginFragment
        fun toggleLoginWay() {
            // Loading is set to the opposite of the enabled flag: true gives setLoading(false),
            // false gives setLoading(true). A null flag leaves loading unchanged.
            val way = loginViewModel.loginEnabledLiveData.getValue()
            if (way != null) {
                loginViewModel.setLoading(!way)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to countdownView after the fragment is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        // Loading is cleared at once, while the empty message is posted and reaches observers on a
        // later main-thread pass.
        loginViewModel.loadingLiveData.setValue(false)
        loginViewModel.messageLiveData.postValue("")
        loginViewModel.clearPassword()
    }

    override fun onStart() {
        super.onStart()
        // Only the exact string "1" shows the link. Any other value, including null, hides it with
        // INVISIBLE, so it keeps its layout space.
        var accountVisibility = "1" == MPaaSConfig.getConfigNow("account_visibility")
        view!!.findViewById<TextView>(R.id.tv_other_login_way).visibility =
            if (accountVisibility) View.VISIBLE else View.INVISIBLE
    }

    var countdownView: TextView? = null
    /**
     * Held here so onDestroy can cancel whichever timer is running and drop the reference.
     */
    var countDownTimer: CountDownTimer? = null


    companion object {
        private const val defaultCode: Int = 0
    }
}
