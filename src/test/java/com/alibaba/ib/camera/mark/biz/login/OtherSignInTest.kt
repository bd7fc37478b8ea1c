package com.alibaba.ib.camera.mark.biz.login

import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.camera.CameraActivity
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.AccountLoginDialog
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.databinding.DialogPasswordLoginBinding
import com.alibaba.ib.camera.mark.databinding.FragmentPhoneLoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import start.BackendTest
import start.SignIn

/** Sign-in other than a member's SMS code: account + password (the console's other login way) and a team (HERMA) user's SMS sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class OtherSignInTest : BackendTest() {
    /**
     * Each test begins after SignIn.forgetProcess, so the null-user checks below see only this
     * test's sign-in.
     */
    @Before fun newProcess() = SignIn.forgetProcess()

    /** Opens the account dialog from the phone-login screen's other-login link (shown by the shipped config), then signs in. */
    private fun accountLogin(login: LoginActivity, account: String, password: String): DialogPasswordLoginBinding {
        val link = DataBindingUtil.getBinding<FragmentPhoneLoginBinding>(SignIn.phoneLoginFragment(login).requireView())!!.otherLoginText
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        // Idling lets the click add the dialog and create its view before the dialog is looked up
        // by tag.
        ShadowLooper.idleMainLooper()
        val dialog = login.supportFragmentManager.findFragmentByTag("accountLoginFragment") as AccountLoginDialog
        val form = DataBindingUtil.getBinding<DialogPasswordLoginBinding>(dialog.requireView())!!
        form.etAccount.setText(account)
        form.etPassword.setText(password)
        form.layoutRoot.performClick() // agree to the terms
        form.tvLogin.performClick()
        return form
    }

    @Test
    fun accountAndPasswordOpenHomeAndWrongPasswordIsRefused() {
        val login = SignIn.firstStart()
        val form = accountLogin(login, "zhangsan", "wrong-password")
        // A refused password shows as a non-blank error on the form's view model, so the test
        // waits for that instead of a fixed delay.
        SignIn.await { !form.loginViewModel!!.errorLiveData.value.isNullOrBlank() }
        // After the refusal no next screen was started and no user was stored.
        assertNull(AppHost.follow(login))
        assertNull(IBAccount.getInstance().user)

        // The retry reuses the same form; only the password changes.
        form.etPassword.setText("zhangsan-123")
        form.tvLogin.performClick()
        assertTrue(SignIn.awaitNext(login) is MainActivity)
        assertEquals("11", IBAccount.getInstance().user!!.member!!.getMemberId().toString())
    }

    @Test
    fun teamUserSignsInBySmsToTheCamera() {
        val login = SignIn.firstStart()
        SignIn.phoneLogin(login, backend, "13900000001")
        // A team user's SMS sign-in lands on the camera screen, not on the workbench home.
        assertTrue(SignIn.awaitNext(login) is CameraActivity)
        val member = IBAccount.getInstance().user!!.member!!
        assertEquals(CLIENTTYPE.HERMA, member.getClientType())
        assertEquals("赵六", member.getMemberName())
        // This access token carries the Bearer prefix, unlike the member token checked in
        // PhoneLoginTest.
        assertTrue(member.getToken()!!.getAccessToken().startsWith("Bearer at-"))
    }
}
