package start

import android.view.View
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The start-up path: IBApplication, the privacy gate, agree, then the launcher's LoginActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class StartUpTest {
    @Test
    fun firstStartShowsPrivacyGateThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is IBApplication)
        val gate = AppHost.launch()
        assertTrue(gate is PrivacyActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppHost.texts(dialog.window!!.decorView).containsAll(listOf("不同意", "同意")))
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        AppHost.awaitStartup()

        val login = AppHost.follow(gate)
        assertTrue(login is LoginActivity)
        assertTrue(AppHost.texts(login!!.window.decorView).containsAll(listOf("钉钉登录", "手机号登录")))
        // consent is kept: the next first Activity is not swapped for the gate
        assertEquals("x.Home", (RuntimeEnvironment.getApplication() as IBApplication).getActivityName("x.Home"))
    }
}
