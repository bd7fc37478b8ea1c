/*
 * Password-login dialog: it inflates a data-bound layout and hands it an Event handler and the
 * LoginViewModel held by the activity, so the layout reads and changes the same login state as the
 * activity's other screens.
 */
package com.alibaba.ib.camera.mark.biz.login.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.databinding.DialogPasswordLoginBinding

/**
 * 账号密码登录弹窗
 */
class AccountLoginDialog : BaseDialog() {

    // Shared with the login activity's fragments, like QuickLoginFragment's.
    private val loginViewModel: LoginViewModel by activityViewModels { LoginViewModel.FACTORY }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate because the style only applies to a dialog built after
        // this call.
        setStyle(STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<DialogPasswordLoginBinding>(
            inflater, R.layout.dialog_password_login, container, false
        )
        // With a lifecycle owner, LiveData bound in the layout updates the views while this dialog
        // is active.
        binding.lifecycleOwner = this
        binding.event = Event()
        binding.loginViewModel = loginViewModel
        return binding.root
    }

    inner class Event {
        @JvmField val dialog = this@AccountLoginDialog

        /**
         * Nothing happens while loginEnabledLiveData has no value yet; otherwise loading is set to
         * the opposite of it, e.g. enabled true gives setLoading(false).
         */
        fun toggleAgreement() {
            val loginEnabled = loginViewModel.loginEnabledLiveData.value
            if (loginEnabled != null) {
                loginViewModel.setLoading(!loginEnabled)
            }
        }
    }

    companion object {
        /**
         * Gives other code the same view model instance the dialog binds; the lazy lookup needs
         * the dialog attached to its activity.
         */
        fun loginViewModelOf(dialog: AccountLoginDialog): LoginViewModel = dialog.loginViewModel
    }
}
