package com.alibaba.ib.camera.mark.biz.login

import androidx.databinding.DataBindingUtil
import backend.BackendServer
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.ui.ConfigUserInfoFragment
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.jscore.RemoteConfig
import com.alibaba.ib.camera.mark.databinding.FragmentConfigUserInfoBinding
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import start.SignIn

/** Phone + SMS sign-in from PhoneLoginFragment's inputs, through the app's LoginViewModel, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class PhoneLoginTest {
    companion object {
        lateinit var backend: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendServer(SignIn.seed())
            System.setProperty("ib.backend.url", backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Before fun newProcess() = SignIn.forgetProcess()
    @After fun release() = AppHost.releaseGate()

    @Test
    fun rightCodeOpensHomeOfClientTypeWithTokenStored() {
        val login = SignIn.firstStart()
        SignIn.phoneLogin(login, backend, "13800000001")
        val home = SignIn.awaitNext(login)
        assertTrue(home is MainActivity) // the seed gives this user the workbench home path
        assertTrue(login.isFinishing)
        val user = IBAccount.getInstance().user!!
        assertEquals("11", user.member!!.getMemberId().toString())
        assertTrue(user.member!!.getToken()!!.getAccessToken().startsWith("at-"))
    }

    @Test
    fun wrongCodeShowsErrorAndStays() {
        val login = SignIn.firstStart()
        val form = SignIn.phoneLogin(login, backend, "13800000001", code = "000000")
        SignIn.await { form.hintText.text.isNotBlank() } // the backend's refusal is shown under the form
        assertEquals("invalid validate code", form.hintText.text.toString())
        assertNull(AppHost.follow(login))
        assertFalse(login.isFinishing)
        assertNull(IBAccount.getInstance().user)
    }

    /** The fragment the login screen shows now. */
    private fun shown(login: LoginActivity): Fragment =
        login.supportFragmentManager.findFragmentById(R.id.fragment_container_login)!!.childFragmentManager.primaryNavigationFragment!!

    /** A phone the accounts don't know signs in on the team side, whose new user has no name yet: the profile asks for it. */
    private fun newTeamUserProfile(login: LoginActivity, mobile: String): FragmentConfigUserInfoBinding {
        SignIn.phoneLogin(login, backend, mobile)
        SignIn.await { shown(login) is ConfigUserInfoFragment }
        return DataBindingUtil.getBinding(shown(login).requireView())!!
    }

    @Test
    @Config(shadows = [RemoteConfig::class])
    fun newTeamUserGivesTheirNameOnTheProfile() {
        RemoteConfig.values["invitation"] = """{"desc": "输入邀请码加入", "code": ["IB2024"]}"""
        val login = SignIn.firstStart()
        val profile = newTeamUserProfile(login, "13700000009")
        profile.codeEdit.setText("王小明")
        profile.phoneEdit.setText("IB2024")
        profile.registerButton.performClick()
        SignIn.await { IBAccount.getInstance().user != null }
        val member = IBAccount.getInstance().user!!.member!!
        assertEquals(listOf("王小明", CLIENTTYPE.HERMA), listOf(member.getMemberName(), member.getClientType()))
        assertTrue(SignIn.awaitNext(login) !is LoginActivity)
    }

    @Test
    fun backFromTheProfileReturnsToPhoneLogin() {
        val login = SignIn.firstStart()
        newTeamUserProfile(login, "13700000008").backButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shown(login) is PhoneLoginFragment)
        assertNull(IBAccount.getInstance().user)
    }
}
