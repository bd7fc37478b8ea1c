/*
 * Exercises phone and SMS sign-in end to end. Each test opens LoginActivity with SignIn.firstStart
 * and fills the phone form through SignIn.phoneLogin. It then checks the next screen, the
 * IBAccount user, cookies, downloads, the organization picker or the new-user profile. Results
 * that arrive later are polled with SignIn.await or SignIn.awaitNext, not fixed delays. The shown
 * helper reads the fragment that the login navigation host displays now. newTeamUserProfile chains
 * a sign-in with a wait for ConfigUserInfoFragment, so the profile tests start from that
 * fragment's binding.
 */
package com.alibaba.ib.camera.mark.biz.login

import android.webkit.CookieManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.service.download.DownloadManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alibaba.ib.camera.mark.databinding.FragmentConfigUserInfoBinding
import com.alibaba.ib.camera.mark.biz.login.ui.ConfigUserInfoFragment
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import java.io.File
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppHost
import start.BackendTest
import start.SignIn

/** Phone + SMS sign-in from PhoneLoginFragment's inputs, through the app's LoginViewModel, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class PhoneLoginTest : BackendTest() {
    @Before fun newProcess() = SignIn.forgetProcess()

    @Test
    fun rightCodeOpensHomeOfClientTypeWithTokenStored() {
        val login = SignIn.firstStart()
        SignIn.phoneLogin(login, backend, "13800000001")
        val home = SignIn.awaitNext(login)
        assertTrue(home is MainActivity) // the seed gives this user the workbench home path
        // The login screen finishes once home opens.
        assertTrue(login.isFinishing)
        val user = IBAccount.getInstance().user!!
        assertEquals("11", user.member!!.getMemberId().toString())
        assertTrue(user.member!!.getToken()!!.getAccessToken().startsWith("at-"))
        // the web pages get the token as a cookie on the domain cookie_set names for this environment
        val cookie = CookieManager.getInstance().getCookie("https://portal.example")
        // getCookie returns every cookie for the URL joined by a semicolon and a space, so the
        // list is split first and the exact access_token pair is looked for.
        assertTrue(cookie.split("; ").contains("access_token=" + user.member!!.getToken()!!.getAccessToken()))
    }

    @Test
    fun appLinkWithoutAQueryStillOpensHomeAfterSignIn() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ibcamera://open"))
        // setClassName aims the view intent straight at LoginActivity, so that screen opens first
        // and carries the link's data.
        val login = SignIn.firstStart(link.setClassName(RuntimeEnvironment.getApplication(), LoginActivity::class.java.name))
        SignIn.phoneLogin(login, backend, "13800000001")
        val home = SignIn.awaitNext(login)
        assertTrue(home is MainActivity)
        // With no query, the link's host, open, is still passed on to home as the schemeEvent
        // extra.
        assertEquals("open", home.intent.getStringExtra("schemeEvent"))
    }

    @Test
    fun wrongCodeShowsErrorAndStays() {
        val login = SignIn.firstStart()
        val form = SignIn.phoneLogin(login, backend, "13800000001", code = "000000")
        SignIn.await { form.hintText.text.isNotBlank() } // the backend's refusal is shown under the form
        assertEquals("invalid validate code", form.hintText.text.toString())
        // Nothing was started after the refusal, and the login screen stays open.
        assertNull(AppHost.follow(login))
        assertFalse(login.isFinishing)
        assertNull(IBAccount.getInstance().user)
    }

    @Test
    fun signInDownloadsTheDrawingsOfTheCache() {
        val login = SignIn.firstStart()
        // the platform's part: a bind to one of the downloader's services the manifest declares gets that service
        val app = RuntimeEnvironment.getApplication()
        // Each service whose class is in the FileDownloader package is built with Robolectric, and
        // its onBind result is registered under its component name.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
            .filter { it.name.startsWith("com.liulishuo.filedownloader") }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.buildService(Class.forName(it.name) as Class<Service>).create().get()
                shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, it.name), service.onBind(Intent()))
            }
        // This user's cache lists drawing d201, whose file is expected under the download
        // manager's resource root.
        SignIn.phoneLogin(login, backend, "13800000003")
        val drawing = File(DownloadManager.resourceRootPath, "d201.ocf")
        // The length check keeps a file that is created but still empty from ending the wait.
        SignIn.await { drawing.isFile && drawing.length() > 0 }
        assertEquals("OCF 城东项目 一层平面图", drawing.readText())
    }

    @Test
    fun memberOfThreeOrganisationsPicksTheSecondAndSignsInToIt() {
        val login = SignIn.firstStart()
        SignIn.phoneLogin(login, backend, "13800000004")
        // A member of several organizations gets OrganizationDialog instead of going straight
        // home.
        SignIn.await { login.supportFragmentManager.findFragmentByTag("OrganizationDialog") != null }
        val list = login.supportFragmentManager.findFragmentByTag("OrganizationDialog")!!.requireView()
            .findViewById<RecyclerView>(R.id.list_organization)
        // Idling lets the RecyclerView lay out its rows before their texts are read and a row is
        // clicked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("第二组织", "第三组织", "第四组织"), AppHost.texts(list))
        // Child 1 is the second row, 第三组织, whose member id is 52 as checked below.
        list.getChildAt(1).performClick()
        assertTrue(SignIn.awaitNext(login) is MainActivity)
        val user = IBAccount.getInstance().user!!
        assertEquals(listOf("52", "第三组织"), listOf(user.member!!.getMemberId().toString(), user.organization!!.getOrgName()))
    }

    /** The fragment the login screen shows now. */
    private fun shown(login: LoginActivity): Fragment =
        login.supportFragmentManager.findFragmentById(R.id.fragment_container_login)!!.childFragmentManager.primaryNavigationFragment!!

    /** A phone the accounts don't know signs in on the team side, whose new user has no name yet: the profile asks for it. */
    private fun newTeamUserProfile(login: LoginActivity, mobile: String): FragmentConfigUserInfoBinding {
        SignIn.phoneLogin(login, backend, mobile)
        // shown is read again on each poll, because navigation swaps the primary fragment.
        SignIn.await { shown(login) is ConfigUserInfoFragment }
        // The binding is read after the wait, so it belongs to the profile's view and not the
        // phone form's.
        return DataBindingUtil.getBinding(shown(login).requireView())!!
    }

    @Test
    fun newTeamUserGivesTheirNameAndAnInviteCodeOfTheShippedConfig() {
        val login = SignIn.firstStart()
        val profile = newTeamUserProfile(login, "13700000009")
        assertEquals("请输入管理员提供的邀请码", profile.descText.text.toString())
        assertEquals("请输入邀请码", profile.phoneEdit.hint.toString()) // required, as the screen refuses an empty code
        profile.codeEdit.setText("王小明") // the name field
        profile.phoneEdit.setText("XX9999") // the invite-code field
        profile.registerButton.performClick()
        // The wrong code is refused with a toast once the looper runs, and no user is stored.
        ShadowLooper.idleMainLooper()
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast())
        assertNull(IBAccount.getInstance().user)

        // The right invite code on the same form signs the new user in with the name already
        // typed.
        profile.phoneEdit.setText("IB0001")
        profile.registerButton.performClick()
        SignIn.await { IBAccount.getInstance().user != null }
        val member = IBAccount.getInstance().user!!.member!!
        assertEquals(listOf("王小明", CLIENTTYPE.HERMA), listOf(member.getMemberName(), member.getClientType()))
        // Any next screen other than the login screen passes; the destination is not pinned here.
        assertTrue(SignIn.awaitNext(login) !is LoginActivity)
    }

    @Test
    fun backFromTheProfileReturnsToPhoneLogin() {
        val login = SignIn.firstStart()
        // Back on the profile returns the navigation host to PhoneLoginFragment without signing
        // in.
        newTeamUserProfile(login, "13700000008").backButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shown(login) is PhoneLoginFragment)
        assertNull(IBAccount.getInstance().user)
    }
}
