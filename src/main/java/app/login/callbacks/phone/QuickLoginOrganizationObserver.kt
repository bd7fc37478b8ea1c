/*
 * Opens the tenant picker on the quick-login screen when a non-null LoginModel is observed. It
 * uses the view model's organization list and sends picks to OrganizationSelectHandler. Unlike the
 * phone-login observer, it passes no clear action.
 */
package app.login.callbacks.phone

import com.alibaba.ib.camera.mark.biz.login.ui.OrganizationSelectHandler
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.login.ui.QuickLoginFragment
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.OrganizationDialog
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel

//接受多个租户观察者
class QuickLoginOrganizationObserver(private val fragment: QuickLoginFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        //展示组织租户列表
        if ((o as LoginModel?) != null) {
            // A null or empty list shows nothing, even after a successful login.
            fragment.loginViewModel.organizations?.let {
                if (it.isNotEmpty()) {
                    //弹出框弹起
                    OrganizationDialog(it, OrganizationSelectHandler(fragment)).show(
                        fragment.requireActivity().supportFragmentManager,
                        "OrganizationDialog"
                    )

                }
            }

        }
    }
}
