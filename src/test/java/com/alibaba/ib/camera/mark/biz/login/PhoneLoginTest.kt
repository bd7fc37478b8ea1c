package com.alibaba.ib.camera.mark.biz.login

import backend.BackendServer
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.IBAccount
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
}
