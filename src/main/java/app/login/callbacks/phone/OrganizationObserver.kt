/*
 * Shows the tenant picker on the phone-login screen once a login result arrives. The LoginModel
 * only acts as a trigger. The list shown comes from the fragment's view model, and a tap goes to
 * OrganizationClickHandler.
 */
package app.login.callbacks.phone

import com.alibaba.ib.camera.mark.biz.login.ui.ClearLoginModelAction
import com.alibaba.ib.camera.mark.biz.login.ui.OrganizationClickHandler
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.OrganizationDialog
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel

//接受多个租户观察者
class OrganizationObserver(private val fragment: PhoneLoginFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        //展示组织租户列表
        if ((o as LoginModel?) != null) {
            // The organizations must already be in the view model when the model changes. If they
            // are null or empty, no dialog appears.
            fragment.loginViewModel.organizations?.let {
                if (it.isNotEmpty()) {
                    //弹出框弹起
                    OrganizationDialog(
                        it,
                        OrganizationClickHandler(fragment),
                        ClearLoginModelAction(fragment)
                    ).show(
                        fragment.requireActivity().supportFragmentManager,
                        "OrganizationDialog"
                    )

                }
            }

        }
    }
}
