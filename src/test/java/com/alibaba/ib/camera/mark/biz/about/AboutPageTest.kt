/*
 * Drives the signed-in home screen under Robolectric, with SignedInUser.backend() called once for
 * the whole class. Each test goes through home(), which signs in, brings the network up and
 * launches MainActivity. The first test switches to the About tab, works the app picker, copies
 * the invitation link and fetches that link over HTTP. The second writes an upgrade description to
 * a temp file and inspects the dialog shown. State outlives each instance, namely the
 * ib.upgrade.url system property and whatever AppHost holds, so release() resets both after every
 * test.
 */
package com.alibaba.ib.camera.mark.biz.about

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.biz.about.ui.InviteFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.UpgradeDialog
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.biz.main.SignedInUser
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.databinding.FragmentAboutBinding
import com.alibaba.ib.camera.mark.databinding.FragmentInviteBindingImpl
import com.alibaba.ib.camera.mark.databinding.FragmentWorktableBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import start.SignIn
import java.io.File

/** The home screen of a signed-in organisation manager: the About page's member management and invitation link, the upgrade check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class AboutPageTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    /**
     * System properties are JVM-wide, so the upgrade URL set by one test would otherwise still be
     * set when the next test launches the activity.
     */
    @After fun release() {
        AppHost.releaseGate()
        System.clearProperty("ib.upgrade.url")
    }

    /**
     * A getter rather than a stored value, so the application is read on each access instead of
     * once when the instance is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sign-in and network come before the launch, so the activity starts with both already in
     * place.
     */
    private fun home(): MainActivity {
        SignedInUser.signIn()
        SignIn.networkUp()
        return AppHost.launch(Intent(app, MainActivity::class.java)) as MainActivity
    }

    @Test
    fun managerSeesMemberManagementAndCopiesTheInviteLink() {
        val main = home()
        // first throws NoSuchElementException if no WorkTableFragment is attached, and the !! on
        // the next line throws if its view has no data binding.
        val worktable = main.supportFragmentManager.fragments.first { it is WorkTableFragment }
        DataBindingUtil.getBinding<FragmentWorktableBinding>(worktable.requireView())!!.llTabWorkbench.performClick()
        // Runs the main-thread work queued by the tab click before the AboutFragment is looked up.
        ShadowLooper.idleMainLooper()
        val about = DataBindingUtil.getBinding<FragmentAboutBinding>(main.supportFragmentManager.fragments.first { it is AboutFragment }.requireView())!!
        SignedInUser.await("member management") { about.tvDevTool.visibility == View.VISIBLE }
        assertEquals("实验室", about.tvRecommendApp.text.toString()) // shown by the shipped config
        assertEquals(View.VISIBLE, about.tvRecommendApp.visibility)

        // the app picker: its title only closes it; 确定 applies the pick, its click recorded
        fun applied() = ShadowLog.getLogsForTag("MPLogger").count { it.msg.startsWith("event settings_app_click ") }
        // First pass: opening the picker and clicking its title must leave the click count at 0.
        about.tvAppSelect.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.title).performClick()
        assertEquals(0, applied())
        about.tvAppSelect.performClick()
        // latestPopupWindow is the most recently shown popup, that is, the one just opened by the
        // second click.
        val confirm = shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.subtitle)
        assertEquals("确定", confirm.text.toString())
        confirm.performClick()
        assertEquals(1, applied())

        about.tvInvite.performClick()
        ShadowLooper.idleMainLooper()
        val invite = main.supportFragmentManager.fragments.first { it is InviteFragment } as InviteFragment
        // The hint text is clicked only once the view model holds a non-blank share URL.
        SignedInUser.await("invite link") { !invite.proFileVM.shareUrl.value.isNullOrBlank() }
        DataBindingUtil.getBinding<FragmentInviteBindingImpl>(invite.requireView())!!.hintTextView.performClick()
        // primaryClip!! throws if the click put nothing on the clipboard.
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(invite.proFileVM.shareUrl.value, copied)
        // The link itself is the failure message, so a mismatch shows what was copied.
        assertTrue(copied, copied.startsWith(System.getProperty("ib.backend.url") + "pages/invite?token="))
        // the link opens the invitation page
        val page = OkHttpClient().newCall(Request.Builder().url(copied).build()).execute().use { it.code to it.body!!.string() }
        assertEquals(200, page.first)
        assertTrue(page.second, page.second.contains("张三邀请您加入示例组织"))
    }

    @Test
    fun configuredNewerVersionOpensTheForcedUpgradeDialog() {
        // The description carries status 203 and version 99.0.0, which the title is checked
        // against below.
        val description = File.createTempFile("upgrade", ".json")
        description.writeText("""{"upgradeVersion": "99.0.0", "resultStatus": 203, "downloadURL": "https://download.example/camera.apk"}""")
        // Set before home(), so the value is already present when the activity starts; release()
        // clears it.
        System.setProperty("ib.upgrade.url", description.toURI().toString())
        val main = home()
        SignedInUser.await("upgrade dialog") { main.supportFragmentManager.findFragmentByTag("UpgradeDialog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("UpgradeDialog") as UpgradeDialog).requireView()
        assertEquals("发现新版本 99.0.0", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Without the cancel row the dialog offers no way to skip the update.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_cancel_update).visibility)
        // a touch outside leaves the forced update on screen
        val window = (main.supportFragmentManager.findFragmentByTag("UpgradeDialog") as UpgradeDialog).dialog!!
        // An ACTION_OUTSIDE event at (0, 0) reaches Dialog.onTouchEvent, the path that closes a
        // dialog allowed to cancel on an outside touch.
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        // Runs any dismissal the touch posted before isShowing is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(window.isShowing)
    }
}
