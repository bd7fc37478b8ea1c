/*
 * Hosts the user-info form on its own activity-scoped LoginViewModel, which onCreate binds to the
 * layout. Register checks the phone and name values, then starts the name update in the view
 * model's coroutine scope. Back clears the account field before finishing, and destroying the
 * activity resets the agreement flag.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import com.alibaba.ib.camera.mark.biz.login.viewmodel.modifyUserName
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.PermActivity
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.databinding.ActivityConfigUserInfoBinding

class ConfigUserInfoActivity : PermActivity() {

    /**
     * Built by FACTORY on the first read of loginViewModel, which happens in onCreate through the
     * binding.
     */
    private val loginViewModelLazy = viewModels<LoginViewModel> { LoginViewModel.FACTORY }
    val loginViewModel by loginViewModelLazy

    override fun setContentView(view: View?) {
        super.setContentView(view)
    }

    fun clickBack(view: View?) {
        var etAccount = findViewById<EditText>(R.id.et_account)
        etAccount.setText("")
        finish()
    }

    fun clickRegister(view: View?) {
        // An entered but empty phone or name is rejected here
        if (loginViewModel.phoneLiveData.getValue()?.isEmpty() == true
            || loginViewModel.nameLiveData.getValue()?.isEmpty() == true
        ) {
            ShowToast.show("请输入姓名")
            return
        }
        // A null phone or name passes the check above and still reaches this call; viewModelScope
        // keeps the update running after this click returns.
        loginViewModel.viewModelScope.launch { loginViewModel.modifyUserName() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityConfigUserInfoBinding>(
            this,
            R.layout.activity_config_user_info
        )
        binding.viewModel = loginViewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // setValue writes false at once, so this view model's agreement flag is false after this
        // activity is gone.
        loginViewModel.agreementLiveData.setValue(false)
    }
}
