/*
 * Four Robolectric tests drive the app from its first Activity through the privacy dialog with
 * AppHost helpers: launch an Activity, take the dialog ShadowDialog last showed, click agree, wait
 * with AppHost.awaitStartup, then follow the gate to the Activity it starts. They check the
 * dialog's button texts, the two links in its protocol text, an env_type extra that leaves
 * EnvStore on pre, and app links that resolve to LoginActivity and keep their uri past the gate.
 */
package start

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The start-up path: IBApplication, the privacy gate, agree, then the launcher's LoginActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class StartUpTest {
    /**
     * Runs after each test, passed or failed, so AppHost.releaseGate is still called when an
     * assertion stops a test early.
     */
    @After fun release() = AppHost.releaseGate()

    @Test
    fun firstStartShowsPrivacyGateThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is IBApplication)
        // With no intent this launches the launcher Activity, which on a first start must be the
        // PrivacyActivity gate.
        val gate = AppHost.launch()
        assertTrue(gate is PrivacyActivity)
        val dialog = ShadowDialog.getLatestDialog()
        // containsAll checks that both button labels are present, in any order, among the dialog's
        // texts.
        assertTrue(AppHost.texts(dialog.window!!.decorView).containsAll(listOf("不同意", "同意")))
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        // Waits before following the gate, so the next Activity is checked only after the start-up
        // has run.
        AppHost.awaitStartup()

        // follow can give null, hence login!! below.
        val login = AppHost.follow(gate)
        assertTrue(login is LoginActivity)
        assertTrue(AppHost.texts(login!!.window.decorView).containsAll(listOf("钉钉登录", "手机号登录")))
        // consent is kept: the next first Activity is not swapped for the gate
        assertEquals("x.Home", (RuntimeEnvironment.getApplication() as IBApplication).getActivityName("x.Home"))
    }

    @Test
    fun privacyLinksOpenTheirOwnPages() {
        val gate = AppHost.launch()
        val protocol = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_protocol)
        val text = protocol.text as Spanned
        // For each name, single() fails unless exactly one ClickableSpan covers it; clicking it
        // makes the gate start an Activity whose data uri is read.
        val opened = listOf("《用户服务协议》", "《隐私政策》").map { name ->
            val start = text.indexOf(name)
            text.getSpans(start, start + name.length, ClickableSpan::class.java).single().onClick(protocol)
            // nextStartedActivity takes that intent off Robolectric's queue, so the second link
            // reads its own intent.
            shadowOf(gate).nextStartedActivity.data.toString()
        }
        assertEquals(listOf(gate.getString(R.string.login_service_agreement_url), gate.getString(R.string.login_privacy_policy_url)), opened)
    }

    @Test
    fun firstStartWithEnvTypeSwitchesEnvironmentAfterAgreeing() {
        // Passed as an Int extra, the form Start uses for numeric arguments.
        val gate = AppHost.launch(AppHost.launcherIntent().putExtra("env_type", 1))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        AppHost.awaitStartup()
        assertTrue(AppHost.follow(gate) is LoginActivity)
        // LoginActivity stores the choice and ends the process; the next one runs against pre
        SignIn.forgetProcess()
        assertEquals("pre", EnvStore.getInstance().getEnvName())
    }

    @Test
    fun appLinksReachLoginWhichKeepsTheLinkPastTheGate() {
        val app = RuntimeEnvironment.getApplication()
        val links = listOf("ibcamera://open?url=https%3A%2F%2Fportal.example%2Fa", "ibcamera://teaminvite?token=t1").map { Uri.parse(it) }
        // Flags 0 match the manifest's intent filters; an unmatched link would give null in the
        // list.
        val resolved = links.map { app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, it), 0)?.activityInfo?.name }
        assertEquals(listOf(LoginActivity::class.java.name, LoginActivity::class.java.name), resolved)

        // Aimed at the resolved class, a fresh test still gets the gate first because consent is
        // not yet given.
        val gate = AppHost.launch(Intent(Intent.ACTION_VIEW, links[1]).setClassName(app, resolved[1]!!))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        AppHost.awaitStartup()
        // The uri LoginActivity holds equals the launched link, so it survived the detour through
        // the gate.
        assertEquals(links[1], (AppHost.follow(gate) as LoginActivity).deepLinkUri)
    }
}
