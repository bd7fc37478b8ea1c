package app.login.callbacks.phone

import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import common.utils.ViewBindingAdapters

/**
 * 配置用户信息
 */
class ConfigUserNavObserver(private val fragment: PhoneLoginFragment) : Observer<Any?> {
    /**
     * On true, navigates from phone login to the user configuration screen with the default
     * navigation options.
     */
    override fun onChanged(o: Any?) {
        if ((o as Boolean?) == true) {
            // Skipped when the fragment is detached, since there is no navigation host to find
            // the controller in.
            fragment.activity?.let {
                val controller: NavController = NavHostFragment.findNavController(fragment)
                controller.navigate(
                    ActionOnlyNavDirections(R.id.action_phone_login_to_config_user),
                    ViewBindingAdapters.defaultNavOptions()
                )
                // Shown once: the phone-login view made again on back from the profile observes
                // anew and would be sent there again.
                fragment.loginViewModel.agreementLiveData.value = false
            }
        }
    }
}
