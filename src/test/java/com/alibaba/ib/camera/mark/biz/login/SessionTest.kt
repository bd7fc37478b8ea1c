/*
 * Runs its own BackendServer with five-minute tokens and signs in through the phone form for each
 * test. The tests cover logout from LogoutDialog, refresh of member and team tokens through
 * IBAccount.tokenRefreshTask, logout when the backend rejects the access token, and a team invite
 * link opened while signed in. The refresh checks compare the member's stored token with
 * HttpController.defaultPair. The team test holds the backend's token grant on a CountDownLatch so
 * that a request can be made mid-refresh.
 */
package com.alibaba.ib.camera.mark.biz.login

import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.LogoutDialog
import com.alibaba.ib.camera.mark.biz.camera.CameraActivity
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.JoinTeamDialog
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppHost
import start.SignIn

/** A signed-in session: logout, and the token rules it rests on (refresh before expiry, logout on 401). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class SessionTest {
    companion object {
        lateinit var backend: BackendServer

        /** Tokens live 5 minutes: inside the app's 10-minute margin, so they count as due for refresh. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendServer(SignIn.seed(), tokenSeconds = 300)
            // The app takes its backend address from this system property, so the property is set
            // before any test starts the app.
            System.setProperty("ib.backend.url", backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Before fun newProcess() = SignIn.forgetProcess()
    @After fun release() = AppHost.releaseGate()

    private fun signIn(): LoginActivity {
        val login = SignIn.firstStart()
        SignIn.phoneLogin(login, backend, "13800000001")
        // The wait covers both the stored user and the login screen finishing, so callers can
        // follow to the next screen right away.
        SignIn.await { IBAccount.getInstance().user != null && login.isFinishing }
        return login
    }

    @Test
    fun logoutFromDialogClearsUserAndReturnsToLogin() {
        val home = SignIn.awaitNext(signIn()) as MainActivity
        val dialog = LogoutDialog().also { it.show(home.supportFragmentManager, "LogoutDialog") }
        ShadowLooper.idleMainLooper()
        // The user is cleared as part of this click, since the next line checks without waiting.
        dialog.requireView().findViewById<View>(R.id.tv_exit).performClick()

        assertNull(IBAccount.getInstance().user)
        val login = SignIn.awaitNext(home)
        assertTrue(login is LoginActivity)
        // The new login screen shows the phone-login label, so it opened on its phone form.
        assertTrue(AppHost.texts(login.window.decorView).contains("手机号登录"))
    }

    @Test
    fun tokenDueForExpiryIsRefreshedAndStored() {
        signIn()
        SignIn.networkUp()
        // This is the access token before the refresh, so the wait below can tell when it has been
        // replaced.
        val old = HttpController.defaultPair.first
        IBAccount.getInstance().tokenRefreshTask()
        // the new pair is used for requests and kept as the member's token
        SignIn.await {
            val stored = IBAccount.getInstance().user!!.member!!.getToken()!!.getAccessToken()
            stored != old && stored == HttpController.defaultPair.first
        }
        assertTrue(runBlocking { ServerApi.getMessageNumber() } is ApiResult.Success) // the new token is accepted
    }

    @Test
    fun teamUsersTokenIsRefreshedWithTheirRefreshToken() {
        val login = SignIn.firstStart()
        SignIn.phoneLogin(login, backend, "13900000001") // 赵六, a team user
        SignIn.await { IBAccount.getInstance().user != null && login.isFinishing }
        SignIn.networkUp()
        val old = HttpController.defaultPair.first
        // Counts the grants served at the token endpoint, so the wait below knows the refresh
        // request has reached the backend.
        val grants = { backend.served.count { it == "/cuc/api/token" } }
        val before = grants()
        // A fresh latch is set before the refresh starts, and it is counted down only after the
        // mid-refresh request below.
        backend.refreshHold = CountDownLatch(1)
        IBAccount.getInstance().tokenRefreshTask()
        // a request made while the refresh is in flight still goes out as the signed-in user
        SignIn.await { grants() > before }
        assertTrue(runBlocking { ServerApi.fetchPublicTeamList(1, 20) } is ApiResult.Success)
        // Releasing the latch lets the held refresh complete.
        backend.refreshHold!!.countDown()
        SignIn.await {
            val stored = IBAccount.getInstance().user?.member?.getToken()?.getAccessToken()
            stored != old && stored == HttpController.defaultPair.first
        }
        // A request made after the refresh also succeeds, this time with the new pair.
        assertTrue(runBlocking { ServerApi.fetchPublicTeamList(1, 20) } is ApiResult.Success)
    }

    @Test
    fun unauthorizedAnswerLogsOut() {
        val login = signIn()
        // From here the backend rejects the signed-in user's access token.
        backend.expireAccessTokens()
        // One request is enough: the user is already cleared when it returns, and the check does
        // not wait.
        runBlocking { ServerApi.getMessageNumber() }
        assertNull(IBAccount.getInstance().user)
        assertEquals(LoginActivity::class.java, SignIn.awaitNext(login).javaClass)
    }

    @Test
    fun teamInviteLinkShowsTheTeamAndJoinsIt() {
        // a team user (赵六, of 一号团队) signed in, then opens 钱七's invitation link to 二号团队
        val first = SignIn.firstStart()
        SignIn.phoneLogin(first, backend, "13900000001")
        SignIn.await { IBAccount.getInstance().user != null && first.isFinishing }
        // A second launch with the invite link in the launcher intent while signed in; the login
        // screen passes on to the team user's camera.
        val login = AppHost.launch(AppHost.launcherIntent().setData(Uri.parse("ibcamera://teaminvite?token=inv-t2-0001")))
        val home = SignIn.awaitNext(login) as CameraActivity
        // The dialog's view must exist before its text is read.
        SignIn.await { home.supportFragmentManager.findFragmentByTag("JoinTeamDialog")?.view != null }
        val dialog = home.supportFragmentManager.findFragmentByTag("JoinTeamDialog") as JoinTeamDialog
        // The team name is followed by 团队 in the text, which gives the doubled 团队团队.
        assertEquals("钱七邀请您加入\"二号团队团队\"", dialog.requireView().findViewById<TextView>(R.id.tv_join_info).text.toString())

        dialog.requireView().findViewById<View>(R.id.tv_join).performClick()
        // Success shows as the toast text; the team list then holds both teams in order.
        SignIn.await { ShadowToast.getTextOfLatestToast() == "加入团队成功" }
        val teams = runBlocking { ServerApi.fetchPublicTeamList(1, 20) } as ApiResult.Success
        assertEquals(listOf("一号团队", "二号团队"), teams.body!!.content!!.list!!.map { it.name })
    }
}
